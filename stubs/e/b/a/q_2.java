// Stand-in for android.support.annotation.FloatRange under its short (obfuscated) name: same meaning, checked by nothing at run time.
package e.b.a;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface q_2 {
    double from() default Double.NEGATIVE_INFINITY;

    double to() default Double.POSITIVE_INFINITY;
}
