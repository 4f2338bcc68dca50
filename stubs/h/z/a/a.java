// Stand-in for the bank-card helper's bank-info bean (library not identifiable, not served by any
// registry) under its obfuscated name: c = bank name ("" when the bank is not known).
package h.z.a;

public class a {

    /** bank name */
    public String c = "";
}
