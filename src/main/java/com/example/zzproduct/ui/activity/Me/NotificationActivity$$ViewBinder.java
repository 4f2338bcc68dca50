/*
 * Wires NotificationActivity's view fields to their layout views at bind time and clears them at
 * unbind. bind looks up each id in the source, casts the view to the field's widget type and
 * stores it on the target. The back arrow and the shop phone row also get click listeners that
 * pass the clicked view to target.onViewClicked, which branches on its id. unbind only nulls the
 * fields, so it belongs after the views are no longer used.
 */
package com.example.zzproduct.ui.activity.Me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.zzproduct.R;

public class NotificationActivity$$ViewBinder<T extends NotificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent, so every
    // id bound here must exist in the activity's layout.
    view = (View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.track_default, "field 'trackDefault'");
    target.trackDefault = (Switch) finder.castView(view, R.id.track_default, "field 'trackDefault'");
    view = (View) finder.findRequiredView(source, R.id.activity_default, "field 'activityDefault'");
    target.activityDefault = (Switch) finder.castView(view, R.id.activity_default, "field 'activityDefault'");
    view = (View) finder.findRequiredView(source, R.id.account_default, "field 'accountDefault'");
    target.accountDefault = (Switch) finder.castView(view, R.id.account_default, "field 'accountDefault'");
    view = (View) finder.findRequiredView(source, R.id.rl_shop_phone, "field 'rlShopPhone' and method 'onViewClicked'");
    target.rlShopPhone = (RelativeLayout) finder.castView(view, R.id.rl_shop_phone, "field 'rlShopPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.zhaungtai, "field 'zhaungtai'");
    target.zhaungtai = (TextView) finder.castView(view, R.id.zhaungtai, "field 'zhaungtai'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared; the click listeners set in bind stay attached to the views.
    target.ivLeft = null;
    target.tvTitle = null;
    target.trackDefault = null;
    target.activityDefault = null;
    target.accountDefault = null;
    target.rlShopPhone = null;
    target.zhaungtai = null;
  }
}
