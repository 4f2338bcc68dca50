// Stand-in for com.bumptech.glide.load.Transformation under its short (obfuscated) name
// h.f.a.t.m_2: a sub-interface, so every m_2 is a real Transformation.
package h.f.a.t;

import com.bumptech.glide.load.Transformation;

public interface m_2<T> extends Transformation<T> {
}
