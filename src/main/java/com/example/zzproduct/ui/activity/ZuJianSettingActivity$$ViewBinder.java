/*
 * Connects each view field of a ZuJianSettingActivity to its view in the layout, and clears those
 * references again. bind looks up each required view by id in the source and casts it into the
 * matching public field of the target. For cancel, finishselsct and iv_left it also installs a
 * DebouncingOnClickListener that forwards the click to target.onViewClicked. unbind nulls the same
 * thirteen fields that bind filled.
 */
package com.example.zzproduct.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.zzproduct.R;

public class ZuJianSettingActivity$$ViewBinder<T extends ZuJianSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call has to come directly
    // after the lookup of the view it belongs to.
    View view;
    // The third argument is the description ButterKnife puts in its error when the id is missing
    // from the source, which is why it names both the field and, where one exists, the click
    // method.
    view = finder.findRequiredView(source, R.id.addscheme, "field 'addscheme'");
    target.addscheme = finder.castView(view, R.id.addscheme, "field 'addscheme'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    // All three click listeners route to the single onViewClicked, which tells the views apart by
    // id. The debouncing base class ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.centerlayout, "field 'centerlayout'");
    target.centerlayout = finder.castView(view, R.id.centerlayout, "field 'centerlayout'");
    view = finder.findRequiredView(source, R.id.manualscheme, "field 'manualscheme'");
    target.manualscheme = finder.castView(view, R.id.manualscheme, "field 'manualscheme'");
    view = finder.findRequiredView(source, R.id.platformscheme, "field 'platformscheme'");
    target.platformscheme = finder.castView(view, R.id.platformscheme, "field 'platformscheme'");
    view = finder.findRequiredView(source, R.id.selectschemerecyclerView, "field 'selectschemerecyclerView'");
    target.selectschemerecyclerView = finder.castView(view, R.id.selectschemerecyclerView, "field 'selectschemerecyclerView'");
    view = finder.findRequiredView(source, R.id.finishselsct, "field 'finishselsct' and method 'onViewClicked'");
    target.finishselsct = finder.castView(view, R.id.finishselsct, "field 'finishselsct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.edittitle, "field 'edittitle'");
    target.edittitle = finder.castView(view, R.id.edittitle, "field 'edittitle'");
    view = finder.findRequiredView(source, R.id.selectnum, "field 'selectnum'");
    target.selectnum = finder.castView(view, R.id.selectnum, "field 'selectnum'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.currentnum, "field 'currentnum'");
    target.currentnum = finder.castView(view, R.id.currentnum, "field 'currentnum'");
    view = finder.findRequiredView(source, R.id.allnum, "field 'allnum'");
    target.allnum = finder.castView(view, R.id.allnum, "field 'allnum'");
  }

  @Override
  public void unbind(T target) {
    // Only the activity's references are released here; the click listeners set in bind stay on
    // the views.
    target.addscheme = null;
    target.cancel = null;
    target.right = null;
    target.centerlayout = null;
    target.manualscheme = null;
    target.platformscheme = null;
    target.selectschemerecyclerView = null;
    target.finishselsct = null;
    target.edittitle = null;
    target.selectnum = null;
    target.ivLeft = null;
    target.currentnum = null;
    target.allnum = null;
  }
}
