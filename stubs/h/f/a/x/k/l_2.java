// Stand-in for com.bumptech.glide.request.target.SimpleTarget under its short (obfuscated) name
// h.f.a.x.k.l_2: a real SimpleTarget whose subclasses receive the result through
// onResourceReady(resource, f_2) with the short Transition name.
package h.f.a.x.k;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import h.f.a.x.l.f_2;

public abstract class l_2<T> extends SimpleTarget<T> {

    public abstract void onResourceReady(T resource, f_2<? super T> transition);

    @Override
    @SuppressWarnings("unchecked")
    public final void onResourceReady(T resource, Transition<? super T> transition) {
        onResourceReady(resource, (f_2<? super T>) f_2.a((Transition<Object>) transition));
    }
}
