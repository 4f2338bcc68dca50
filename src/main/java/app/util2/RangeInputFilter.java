package app.util2;

/**
 * The maximum-value filter under its other name; see {@link MaxValueInputFilter}.
 */
public class RangeInputFilter extends MaxValueInputFilter {

    public RangeInputFilter(double maxValue) {
        super(maxValue);
    }
}
