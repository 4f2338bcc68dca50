package h.d0.e;

/**
 * Image saving under this short name as well: {@code a(context, bitmap)} (see {@link app.util.r_2}).
 */
public class r_2 extends app.util.r_2 {
}
