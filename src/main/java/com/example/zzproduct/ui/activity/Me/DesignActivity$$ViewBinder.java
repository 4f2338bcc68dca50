/*
 * Connects DesignActivity's view fields to views in its layout and forwards clicks on the back
 * icon and the share text to onViewClicked. bind looks up each id in source, casts the view to the
 * field's type and stores it on target. unbind sets the same six fields back to null, so the
 * activity must not use them after unbinding.
 */
package com.example.zzproduct.ui.activity.Me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.zzproduct.R;

public class DesignActivity$$ViewBinder<T extends DesignActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // Routed through DebouncingOnClickListener, which ignores a repeat click arriving before the
    // first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.share_tv, "field 'shareTv' and method 'onViewClicked'");
    target.shareTv = finder.castView(view, R.id.share_tv, "field 'shareTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerViewdesign, "field 'recyclerViewdesign'");
    target.recyclerViewdesign = finder.castView(view, R.id.recyclerViewdesign, "field 'recyclerViewdesign'");
    view = finder.findRequiredView(source, R.id.srl_3d, "field 'srl3d'");
    target.srl3d = finder.castView(view, R.id.srl_3d, "field 'srl3d'");
    view = finder.findRequiredView(source, R.id.konglayout, "field 'konglayout'");
    target.konglayout = finder.castView(view, R.id.konglayout, "field 'konglayout'");
  }

  @Override
  public void unbind(T target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.shareTv = null;
    target.recyclerViewdesign = null;
    target.srl3d = null;
    target.konglayout = null;
  }
}
