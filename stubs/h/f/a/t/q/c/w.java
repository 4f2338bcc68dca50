// Stand-in for com.bumptech.glide.load.resource.bitmap.RoundedCorners (a final class) under its
// short (obfuscated) name h.f.a.t.q.c.w: every call hands on to a real RoundedCorners of the same
// radius, so the result and the cache key are RoundedCorners' own.
package h.f.a.t.q.c;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.security.MessageDigest;

import h.f.a.t.m_2;

public final class w implements m_2<Bitmap> {

    private final RoundedCorners corners;

    public w(int roundingRadius) {
        this.corners = new RoundedCorners(roundingRadius);
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        return corners.transform(context, resource, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        corners.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof w && corners.equals(((w) o).corners);
    }

    @Override
    public int hashCode() {
        return corners.hashCode();
    }
}
