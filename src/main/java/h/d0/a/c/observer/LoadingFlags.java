/*
 * String tags that LoadingObserver's varargs constructor matches to turn on its loading shade,
 * shade-out, loading status, error message and end status flags.
 */
package h.d0.a.c.observer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface LoadingFlags {

    String LOADING_SHADE = "show_loading_shade";
    String LOADING_SHADE_OUT = "show_loading_shade_out";
    String LOADING_STATS = "show_loading_stats";
    String ERR_MSG = "show_err_msg";
    String END_STATS = "show_end_stats";
}
