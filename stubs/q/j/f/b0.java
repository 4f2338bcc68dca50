// Stand-in for RxHttp's no-body request class (not served by any registry) under its obfuscated
// name: what c0.e(..) (get) returns; all the work is in c0.
package q.j.f;

public class b0 extends c0 {

    protected b0(String path, String method, BodyType bodyType) {
        super(path, method, bodyType);
    }
}
