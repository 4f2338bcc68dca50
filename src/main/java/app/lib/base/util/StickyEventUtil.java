/*
 * Removes every sticky event held by the default EventBus instance.
 */
package app.lib.base.util;

import org.greenrobot.eventbus.EventBus;

/**
 * 清除 EventBus 中保存的粘性事件。
 */
public class StickyEventUtil {

    public static void clear() {
        EventBus.getDefault().removeAllStickyEvents();
    }
}
