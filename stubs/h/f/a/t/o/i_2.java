// Stand-in for com.bumptech.glide.load.engine.DiskCacheStrategy under its short (obfuscated) name
// h.f.a.t.o.i_2; a_4 is the real DiskCacheStrategy.ALL.
package h.f.a.t.o;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public abstract class i_2 extends DiskCacheStrategy {

    /** DiskCacheStrategy.ALL: caches the source data and the decoded result. */
    public static final DiskCacheStrategy a_4 = DiskCacheStrategy.ALL;
}
