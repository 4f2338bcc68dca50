/*
 * Binds ZuJianActivity's back arrow, list, title, refresh layout, root layout and X5WebView fields
 * to their layout ids, and clears them on unbind. Each view is fetched as required and cast to the
 * field's declared type, so a missing id or a mismatched widget class fails at bind time with a
 * message naming the field. Only the back arrow gets a listener, which forwards to the no-argument
 * onViewClicked.
 */
package com.example.zzproduct.ui.activity.Me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.zzproduct.R;
import com.example.zzproduct.views.X5WebView;

public class ZuJianActivity$$ViewBinder<T extends ZuJianActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.base_rv_list, "field 'baseRvList'");
    target.baseRvList = (RecyclerView) finder.castView(view, R.id.base_rv_list, "field 'baseRvList'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    view = (View) finder.findRequiredView(source, R.id.rootlayout, "field 'rootlayout'");
    target.rootlayout = (LinearLayout) finder.castView(view, R.id.rootlayout, "field 'rootlayout'");
    // The field name differs from the id here: the view with id webView is stored in X5_webview.
    view = (View) finder.findRequiredView(source, R.id.webView, "field 'X5_webview'");
    target.X5_webview = (X5WebView) finder.castView(view, R.id.webView, "field 'X5_webview'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields leaves the back arrow's click listener in place on the view.
    target.ivLeft = null;
    target.baseRvList = null;
    target.tvTitle = null;
    target.swipeRefresh = null;
    target.rootlayout = null;
    target.X5_webview = null;
  }
}
