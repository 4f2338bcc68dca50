/*
 * Connects the customer-detail screen's layout views to the activity's fields. bind looks up each
 * of the four views by id in the source, casts it to the field's type and stores it on the target.
 * The back image also gets a click listener that calls the target's onViewClicked. unbind sets the
 * same four fields back to null.
 */
package com.example.zzproduct.ui.activity.Me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.zzproduct.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JiKeDetailActivity$$ViewBinder<T extends JiKeDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from the layout, and the description string
        // names the field and the method in that failure message.
        view = (View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        // ButterKnife's DebouncingOnClickListener drops a click that comes right after another
        // one, so a quick double tap on the back icon calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.konglayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.konglayout, "field 'konglayout'"), R.id.konglayout, "field 'konglayout'");
        target.baseSlyRefresh2 = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.base_sly_refresh2, "field 'baseSlyRefresh2'"), R.id.base_sly_refresh2, "field 'baseSlyRefresh2'");
    }

    @Override
    public void unbind(T target) {
        target.ivLeft = null;
        target.tvTitle = null;
        target.konglayout = null;
        target.baseSlyRefresh2 = null;
    }
}
