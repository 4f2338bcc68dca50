/*
 * String keys for the states StatusContainer tracks; they are compared with equals, and dataStats
 * is the one state that shows the content with no status view added.
 */
package app.statusview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 状态类型
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface StatusType {
    String dataStats = "show_data_stats";

    String loadStats = "show_load_stats";

    String emptyStats = "show_empty_stats";

    String errorStats = "show_error_stats";

    String netWorkStats = "show_net_work_stats";

    String customStats = "show_customs_stats";
}
