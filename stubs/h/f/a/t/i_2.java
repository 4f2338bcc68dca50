// Stand-in for com.bumptech.glide.load.Option (a final class) under its short (obfuscated) name
// h.f.a.t.i_2: carries the real option that h.f.a.x.g_2 sets.
package h.f.a.t;

import com.bumptech.glide.load.Option;

public final class i_2<T> {

    public final Option<T> a;

    public i_2(Option<T> option) {
        this.a = option;
    }
}
