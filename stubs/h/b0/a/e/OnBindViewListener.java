// Stand-in for TDialog (not served by any registry): half-readable alias of h.b0.a.e.a.
package h.b0.a.e;

public interface OnBindViewListener extends a {
}
