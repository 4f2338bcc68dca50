// Stand-in for org.jetbrains.annotations.NotNull (that jar is not on the class path) under its short (obfuscated) name.
package p.c.a;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface d_2 {}
