package h.d0.e;

/**
 * The activity stack under this short name as well: {@code d().c()} finishes every open activity
 * (see {@link app.util.d_2}).
 */
public class d_2 extends app.util.d_2 {
}
