// Stand-in for RxHttp's JSON-body request class (not served by any registry) under its obfuscated
// name: what c0.k(..) (postJson) returns; all the work is in c0.
package q.j.f;

public class a0 extends c0 {

    protected a0(String path, String method, BodyType bodyType) {
        super(path, method, bodyType);
    }
}
