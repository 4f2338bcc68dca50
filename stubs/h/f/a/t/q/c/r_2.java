// Stand-in for com.bumptech.glide.load.resource.bitmap.FitCenter under its short (obfuscated) name
// h.f.a.t.q.c.r_2: the real transformation, also typed as the short Transformation name m_2.
package h.f.a.t.q.c;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.FitCenter;

import h.f.a.t.m_2;

public class r_2 extends FitCenter implements m_2<Bitmap> {
}
