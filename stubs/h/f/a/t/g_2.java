// Stand-in for com.bumptech.glide.load.Key under its short (obfuscated) name h.f.a.t.g_2: a
// sub-interface, so every g_2 is a real cache key.
package h.f.a.t;

import com.bumptech.glide.load.Key;

public interface g_2 extends Key {
}
