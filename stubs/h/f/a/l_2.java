// Stand-in for com.bumptech.glide.Priority (an enum) under its short (obfuscated) name h.f.a.l_2:
// the same constants; RequestOptions stand-in h.f.a.x.g_2 turns each into the real Priority.
package h.f.a;

public enum l_2 {
    IMMEDIATE, HIGH, NORMAL, LOW
}
