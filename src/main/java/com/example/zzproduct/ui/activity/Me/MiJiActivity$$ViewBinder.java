/*
 * Wires a MiJiActivity to its layout: bind looks up each required view by id, casts it into the
 * target's matching field, and gives the back and fanhui views click listeners that forward to
 * target.onViewClicked. unbind clears the same five fields so the activity's views can be
 * released.
 */
package com.example.zzproduct.ui.activity.Me;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.zzproduct.R;

public class MiJiActivity$$ViewBinder<T extends com.example.zzproduct.ui.activity.Me.MiJiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // renaming an id requires changing both files.
    view = finder.findRequiredView(source, R.id.mijiimage, "field 'mijiimage'");
    target.mijiimage = finder.castView(view, R.id.mijiimage, "field 'mijiimage'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener filters rapid repeated taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fanhui, "field 'fanhui' and method 'onViewClicked'");
    target.fanhui = finder.castView(view, R.id.fanhui, "field 'fanhui'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.mijiimage = null;
    target.mWebView = null;
    target.back = null;
    target.fanhui = null;
    target.imageView = null;
  }
}
