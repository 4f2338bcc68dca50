// Stand-in for TDialog (not served by any registry): short name of OnBindViewListener, called once
// the dialog's layout is inflated.
package h.b0.a.e;

public interface a {

    void bindView(h.b0.a.c.b viewHolder);
}
