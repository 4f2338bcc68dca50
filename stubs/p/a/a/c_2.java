// Stand-in for org.greenrobot.eventbus.EventBus under its short (obfuscated) name p.a.a.c_2: f()
// is the default bus, and its short members hand on to the real EventBus.getDefault(), so events
// posted here reach subscribers registered through either name.
package p.a.a;

import org.greenrobot.eventbus.EventBus;

public final class c_2 {

    private static final c_2 DEFAULT = new c_2();

    private c_2() {
    }

    /** EventBus.getDefault() */
    public static c_2 f() {
        return DEFAULT;
    }

    /** post(event) */
    public void c(Object event) {
        EventBus.getDefault().post(event);
    }

    /** register(subscriber) */
    public void e(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /** unregister(subscriber) */
    public void g(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
