// Stand-in for com.bumptech.glide.load.resource.bitmap.CircleCrop under its short (obfuscated) name
// h.f.a.t.q.c.l_2: the real transformation, also typed as the short Transformation name m_2.
package h.f.a.t.q.c;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import h.f.a.t.m_2;

public class l_2 extends CircleCrop implements m_2<Bitmap> {
}
