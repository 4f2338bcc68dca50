/*
 * Adds and removes header and footer views, each given as the View instance itself.
 */
package common.core.base.ui.adapter;

import android.view.View;

/**
 * Footer和header管理接口
 */
public interface HeaderFooterManager {

    void addHeaderView(View v);

    void addFooterView(View v);

    void removeFooterView(View view);

    void removeHeaderView(View view);
}
