// Stand-in for com.bumptech.glide.request.transition.Transition under its short (obfuscated) name
// h.f.a.x.l.f_2: a sub-interface; a() presents a real Transition under this name, handing on to it.
package h.f.a.x.l;

import com.bumptech.glide.request.transition.Transition;

public interface f_2<R> extends Transition<R> {

    /** The given Transition as an f_2 (null stays null). */
    static <R> f_2<R> a(final Transition<R> transition) {
        if (transition == null || transition instanceof f_2) {
            return (f_2<R>) transition;
        }
        return new f_2<R>() {
            @Override
            public boolean transition(R current, ViewAdapter adapter) {
                return transition.transition(current, adapter);
            }
        };
    }
}
