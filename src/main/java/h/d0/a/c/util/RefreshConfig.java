/*
 * Installs global default header and footer creators on SmartRefreshLayout, which the library
 * calls for layouts that set none of their own. apply stores one creator for each part.
 * applyDefault and setPrimaryColor pass null for both parts, so every layout gets a newly built
 * MaterialHeader in the given color and a ClassicsFooter.
 */
package h.d0.a.c.util;

import android.content.Context;
import android.graphics.Color;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public final class RefreshConfig {

    public static RefreshConfig create() {
        return new RefreshConfig();
    }

    /**
     * 使用默认颜色设置全局默认的刷新头和刷新尾
     */
    public void applyDefault() {
        RefreshConfig.this.apply(null, null, Color.parseColor("#333333"));
    }

    public void setPrimaryColor(int colorRes) {
        RefreshConfig.this.apply(null, null, colorRes);
    }

    public void apply(RefreshHeader header,
                      RefreshFooter footer,
                      int colorRes) {
        setHeader(header, colorRes);
        setFooter(footer);
    }

    /**
     * The lambda captures header and colorRes. A supplied header goes only to a layout created
     * while its view is detached, and other layouts get new MaterialHeaders.
     */
    private void setHeader(RefreshHeader header, int colorRes) {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // A supplied header wins while its view is unattached. Otherwise one is built from colorRes.
            if (null != header && null == header.getView().getParent()) return header;
            return createHeader(context, colorRes);
        });
    }

    private void setFooter(RefreshFooter footer) {
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            if (null != footer && null == footer.getView().getParent()) return footer;
            return createFooter(context);
        });
    }

    private RefreshHeader createHeader(Context context, int colorRes) {
        MaterialHeader materialHeader = new MaterialHeader(context);
        materialHeader.setColorSchemeColors(colorRes);
        return materialHeader;
    }

    /**
     * setDrawableSize returns the footer itself, so the configured ClassicsFooter is what gets
     * returned.
     */
    private RefreshFooter createFooter(Context context) {
        ClassicsFooter footer = new ClassicsFooter(context);
        return footer.setDrawableSize(20.0F);
    }

}
