// Stand-in for com.bumptech.glide.load.resource.bitmap.CenterCrop under its short (obfuscated) name
// h.f.a.t.q.c.j_2: the real transformation, also typed as the short Transformation name m_2.
package h.f.a.t.q.c;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import h.f.a.t.m_2;

public class j_2 extends CenterCrop implements m_2<Bitmap> {
}
