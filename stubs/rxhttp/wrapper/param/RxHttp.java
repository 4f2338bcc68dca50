// Stand-in for RxHttp (not served by any registry): the readable name of q.j.f.c0, which does the
// work; callers use RxHttp.get(..)/RxHttp.e(..) etc.
package rxhttp.wrapper.param;

public class RxHttp extends q.j.f.c0 {

    protected RxHttp(String path, String method, BodyType bodyType) {
        super(path, method, bodyType);
    }
}
