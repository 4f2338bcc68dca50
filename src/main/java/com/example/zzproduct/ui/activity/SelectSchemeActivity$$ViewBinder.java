/*
 * Copies the required views from the layout into the activity's fields by resource id, and gives
 * the views cancel, shangjia and iv_left debounced click listeners. Each listener forwards the
 * clicked view to target.onViewClicked, which tells them apart by view id. unbind nulls every
 * field that bind set.
 */
package com.example.zzproduct.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.zzproduct.R;

public class SelectSchemeActivity$$ViewBinder<T extends com.example.zzproduct.ui.activity.SelectSchemeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, so
    // each id must exist in the layout the activity uses.
    view = finder.findRequiredView(source, R.id.findedittext, "field 'findedittext'");
    target.findedittext = finder.castView(view, R.id.findedittext, "field 'findedittext'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    // DebouncingOnClickListener swallows a click that follows another too closely, so a quick
    // double tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.shangjia, "field 'shangjia' and method 'onViewClicked'");
    target.shangjia = finder.castView(view, R.id.shangjia, "field 'shangjia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.wulayout, "field 'wulayout'");
    target.wulayout = finder.castView(view, R.id.wulayout, "field 'wulayout'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.sou2, "field 'sou2'");
    target.sou2 = finder.castView(view, R.id.sou2, "field 'sou2'");
    view = finder.findRequiredView(source, R.id.selectnum, "field 'selectnum'");
    target.selectnum = finder.castView(view, R.id.selectnum, "field 'selectnum'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here, because the listeners stay attached to the views
    // themselves.
    target.findedittext = null;
    target.cancel = null;
    target.shangjia = null;
    target.wulayout = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.sou2 = null;
    target.selectnum = null;
  }
}
