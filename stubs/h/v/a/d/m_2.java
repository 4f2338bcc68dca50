// Stand-in for Qiniu's ResponseInfo (com.qiniu.android.http.ResponseInfo, not served by any
// registry) under its obfuscated name: the outcome of one upload. e() = isOK().
package h.v.a.d;

public class m_2 {

    public final int statusCode;
    public final String error;
    public final String url;

    public m_2(int statusCode, String error, String url) {
        this.statusCode = statusCode;
        this.error = error;
        this.url = url;
    }

    /** isOK(): HTTP 200 and no error. */
    public boolean e() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", error:" + error + ", url:" + url + "}";
    }
}
