// Stand-in for android.support.annotation.IntRange under its short (obfuscated) name: same meaning, checked by nothing at run time.
package e.b.a;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface x {
    long from() default Long.MIN_VALUE;

    long to() default Long.MAX_VALUE;
}
