/*
 * Process-wide event bus: post pushes any object into one shared subject, and asObservable or
 * toObservable hand that subject, or subject.b for a given class, to subscribers.
 */
package app.util2;

import h.p.b.c_2;
import h.p.b.d_2;
import j.a.b0;

/**
 * rxBus 实现事件的跨文件发送
 */
public class RxBus {

    public final d_2<Object> subject = c_2.Q().P();

    public static class SingletonHolder {
        public static final RxBus INSTANCE = new RxBus();

        public static RxBus getInstance() {
            return INSTANCE;
        }
    }

    public volatile static RxBus instance = null;

    /**
     * Double-checked lock over the volatile field; it stores the holder's INSTANCE, so this path
     * and SingletonHolder.getInstance return the same bus.
     */
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = SingletonHolder.getInstance();
                }
            }
        }
        return instance;
    }

    public void post(Object o) {
        subject.accept(o);
    }

    /**
     * 返回总线的可观察对象
     *
     * @return 事件流
     */
    public b0<Object> asObservable() {
        return subject;
    }

    public <T> b0<T> toObservable(Class<T> type) {
        return subject.b(type);
    }

    /**
     * 判断是否有观察者
     *
     * @return 有订阅者为true
     */
    public boolean hasObservers() {
        return subject.O();
    }


}
