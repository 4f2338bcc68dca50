// Stand-in for org.jetbrains.annotations.Nullable (that jar is not on the class path) under its short (obfuscated) name.
package p.c.a;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface e_2 {}
