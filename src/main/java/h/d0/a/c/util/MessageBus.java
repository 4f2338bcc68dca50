/*
 * Routes Bundles to observers by string tag through a static map of Channels, each a
 * java.util.Observable. register creates a channel for a tag on first use, and send and sendEmpty
 * dispatch to the channels of the given tags. Each channel drops an emit that comes within
 * minInterval milliseconds of its last delivered one, and observers read the delivered bundle from
 * the channel in update. removeObservers and unregisterAll empty channels but leave them in the
 * map.
 */
package h.d0.a.c.util;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.Collection;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 消息总线
 */
public class MessageBus {

    /**
     * Shared by all callers; a tag that was never registered has no entry, so send skips it.
     */
    public static HashMap<String, Channel> channels = new HashMap<>();

    public static void demo(String[] args) {
        MessageBus.register(new MessageObserver("play") {
            @Override
            public void onMessage(Bundle bundle) {
                System.out.println("通知数据:" + bundle);
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("key", "first blood");
        MessageBus.send(bundle, "play");
    }

    public static void sendEmpty(String... strings) {
        for (String tag : strings) {
            if (channels.containsKey(tag)) {
                Channel channel = channels.get(tag);
                if (channel == null) {
                    return;
                } else {
                    Channel.dispatch(channel, new Bundle());
                }
            }
        }
    }

    public static void removeObservers(String... tags) {
        for (String tag : tags) {
            if (channels.containsKey(tag)) {
                Channel channel = channels.get(tag);
                channel.deleteObservers();
            }
        }
    }

    public static void register(MessageObserver observer) {
        String tag = observer.getTag();
        if (channels.containsKey(tag)) {
            Channel channel = channels.get(tag);
            channel.addObserver(observer);
        } else {
            Channel channel = new Channel();
            channel.addObserver(observer);
            channels.put(tag, channel);
        }
    }

    /**
     * Channels stay in the map, so a later register with the same tag reuses its channel.
     */
    public static void unregisterAll() {
        Collection<Channel> channels = MessageBus.channels.values();
        for (Channel c : channels) {
            c.deleteObservers();
        }
    }

    /**
     * A null bundle is replaced by one new Bundle, which is then reused for every remaining tag.
     */
    public static void send(Bundle bundle, String... tags) {
        for (String tag : tags) {
            Channel channel = channels.get(tag);
            if (channel == null) {
                continue;
            } else {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                Channel.dispatch(channel, bundle);
            }
        }
    }

    public static abstract class MessageObserver implements Observer {
        public String tag;

        public abstract void onMessage(Bundle bundle);

        public MessageObserver(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        /**
         * notifyObservers is called without an argument, so arg is null and the bundle is read
         * from the channel instead.
         */
        @Override
        public void update(Observable o, Object arg) {
            Channel channel = ((Channel) o);
            this.onMessage(channel.getLastBundle());
        }
    }

    public static class Channel extends Observable {

        public Channel() {
        }

        public static void dispatch(Channel channel, Bundle bundle) {
            channel.emit(bundle);
        }

        /**
         * Holds the previous and current emit times. The current one, at the last index, is
         * compared before a new emit is stamped.
         */
        public final long[] timestamps = new long[2];
        /**
         * Measured on SystemClock.uptimeMillis and kept per channel, so emits on different tags
         * never throttle each other; a dropped emit's bundle is not delivered later.
         */
        public long minInterval = 16;

        public Bundle lastBundle;

        private void emit(Bundle bundle) {
            // Times are shifted and stamped only for emits that are not dropped. With minInterval
            // 16, emits at 1000 and 1010 give 1000 >= 994, so the second is dropped. An emit at
            // 1020 then compares with 1000 and is sent.
            // 与上次发送的间隔不超过 minInterval 毫秒时丢弃本次通知
            if (timestamps[timestamps.length - 1] >= SystemClock.uptimeMillis() - minInterval) {
                return;
            }
            System.arraycopy(timestamps, 1, timestamps, 0, timestamps.length - 1);
            timestamps[timestamps.length - 1] = SystemClock.uptimeMillis();
            this.lastBundle = bundle;
            // java.util.Observable notifies only after setChanged, and notifyObservers clears that
            // flag again, so both calls are needed on every emit.
            setChanged();
            notifyObservers();
        }

        public Bundle getLastBundle() {
            return lastBundle;
        }
    }

}
