// Stand-in for RxHttp (not served by any registry) under the readable name some presenters and
// screens use: HttpRequest.get/post/put/delete(url) start a request whose parameters are added
// with param/addParam (or upJson for a JSON body); sending and parsing (asClass, asObject, ...)
// are RxHttp's.
package http.client.request;

import android.graphics.Bitmap;

import rxhttp.wrapper.param.RxHttp;

public class HttpRequest extends RxHttp {

    protected HttpRequest(String path, String method, BodyType bodyType) {
        super(path, method, bodyType);
    }

    /** GET: parameters go in the query string. */
    public static HttpRequest get(String url) {
        return new HttpRequest(url, "GET", BodyType.QUERY);
    }

    /** POST with a form body. */
    public static HttpRequest post(String url) {
        return new HttpRequest(url, "POST", BodyType.FORM);
    }

    /** PUT with a form body. */
    public static HttpRequest put(String url) {
        return new HttpRequest(url, "PUT", BodyType.FORM);
    }

    /** DELETE with a form body. */
    public static HttpRequest delete(String url) {
        return new HttpRequest(url, "DELETE", BodyType.FORM);
    }

    public HttpRequest param(String key, Object value) {
        add(key, value);
        return this;
    }

    public HttpRequest addParam(String key, Object value) {
        add(key, value);
        return this;
    }

    /** The body becomes the given JSON object text (same method and path). */
    public HttpRequest upJson(String json) {
        HttpRequest request = new HttpRequest(getPath(), getMethod(), BodyType.JSON);
        request.f(json);
        return request;
    }

    public HttpRequest tag(Object tag) {
        super.tag(tag);
        return this;
    }

    public j.a.b0<Bitmap> asBitmap() {
        return super.asBitmap();
    }

    /** Sends the request and answers the picture it returns (as asBitmap). */
    public j.a.b0<Bitmap> build() {
        return super.asBitmap();
    }
}
