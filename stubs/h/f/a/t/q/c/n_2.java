// Stand-in for com.bumptech.glide.load.resource.bitmap.DownsampleStrategy under its short
// (obfuscated) name h.f.a.t.q.c.n_2.
package h.f.a.t.q.c;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public abstract class n_2 extends DownsampleStrategy {
}
