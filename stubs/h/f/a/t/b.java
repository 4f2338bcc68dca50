// Stand-in for com.bumptech.glide.load.DecodeFormat (an enum) under its short (obfuscated) name
// h.f.a.t.b: the same constants; h.f.a.x.g_2 turns each into the real DecodeFormat.
package h.f.a.t;

public enum b {
    PREFER_ARGB_8888, PREFER_RGB_565
}
