// Stand-in for FlycoTabLayout (not served by any registry): short name of OnTabSelectListener.
package h.m.a.d;

public interface b extends com.flyco.tablayout.listener.OnTabSelectListener {
}
