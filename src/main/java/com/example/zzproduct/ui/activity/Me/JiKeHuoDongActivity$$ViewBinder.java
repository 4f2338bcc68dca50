/*
 * Connects the activity list screen's layout views to the activity's fields. bind finds each of
 * the five views by id in the source, casts it to the field's type and assigns it to the target.
 * The back image's view gets a debounced click listener that calls onViewClicked. unbind nulls all
 * five fields again, so no field should be used after unbind.
 */
package com.example.zzproduct.ui.activity.Me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.zzproduct.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JiKeHuoDongActivity$$ViewBinder<T extends JiKeHuoDongActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the click method, because this one lookup
        // serves both the ivLeft field and the listener below.
        view = (View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        // The debouncing listener ignores a click that follows another one immediately, so rapid
        // taps on back reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.wulayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.wulayout, "field 'wulayout'"), R.id.wulayout, "field 'wulayout'");
        target.baseSlyRefresh2 = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.base_sly_refresh2, "field 'baseSlyRefresh2'"), R.id.base_sly_refresh2, "field 'baseSlyRefresh2'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // rootlayout is bound here like the other views, and unbind clears it the same way.
        target.rootlayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rootlayout, "field 'rootlayout'"), R.id.rootlayout, "field 'rootlayout'");
    }

    @Override
    public void unbind(T target) {
        target.ivLeft = null;
        target.wulayout = null;
        target.baseSlyRefresh2 = null;
        target.tvTitle = null;
        target.rootlayout = null;
    }
}
