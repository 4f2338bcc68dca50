// Stand-in for RxRelay's Relay (com.jakewharton.rxrelay2.Relay, not served by any registry) under
// its obfuscated name: an Observable (j.a.b0) that is also a Consumer; accept(v) passes v to the
// current observers. Relays never complete or fail. O() = hasObservers(), P() = toSerialized().
package h.p.b;

import io.reactivex.functions.Consumer;
import j.a.b0;

public abstract class d_2<T> extends b0<T> implements Consumer<T> {

    @Override
    public abstract void accept(T value);

    /** hasObservers() */
    public abstract boolean O();

    /** toSerialized(): a relay whose accept may be called from several threads. */
    public abstract d_2<T> P();
}
