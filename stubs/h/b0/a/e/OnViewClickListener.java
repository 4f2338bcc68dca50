// Stand-in for TDialog (not served by any registry): half-readable alias of h.b0.a.e.b.
package h.b0.a.e;

public interface OnViewClickListener extends b {
}
