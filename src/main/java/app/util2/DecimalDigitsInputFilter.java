package app.util2;

/**
 * The decimal filter by its number of decimal places; see {@link DecimalInputFilter}.
 */
public class DecimalDigitsInputFilter extends DecimalInputFilter {

    public DecimalDigitsInputFilter(int digits) {
        super(digits);
    }
}
