// Stand-in for ImgSel (not served by any registry): short name of bean.Image, one picked image.
package h.f0.b.b.d;

import java.io.Serializable;

public class b implements Serializable {

    public String path;
    public String name;
    public long time;
}
