// Stand-in for com.bumptech.glide.GlideBuilder (a final class) under its short (obfuscated) name
// h.f.a.g_2: carries the real builder that Glide is initialised with.
package h.f.a;

import com.bumptech.glide.GlideBuilder;

public final class g_2 {

    final GlideBuilder builder;

    public g_2(GlideBuilder builder) {
        this.builder = builder;
    }
}
