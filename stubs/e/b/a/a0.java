// Stand-in for android.support.annotation.LayoutRes under its short (obfuscated) name: same meaning, checked by nothing at run time.
package e.b.a;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface a0 {}
