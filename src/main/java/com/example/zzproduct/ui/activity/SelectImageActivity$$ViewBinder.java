/*
 * Attaches SelectImageActivity's five view fields to the views with matching ids in the source and
 * sends clicks on the back icon, the right-hand title text and the save button to the target's
 * onViewClicked. bind must run before the activity reads those fields. unbind sets them back to
 * null, but the click listeners stay on the views.
 */
package com.example.zzproduct.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.zzproduct.R;

public class SelectImageActivity$$ViewBinder<T extends SelectImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // layout ids and field names must be kept in step.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing listener drops a second tap that comes before the first has been handled,
        // so one quick double tap calls onViewClicked once.
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right_3, "field 'tvRight3' and method 'onViewClicked'");
    target.tvRight3 = finder.castView(view, R.id.tv_right_3, "field 'tvRight3'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields means the activity holds no view references after unbinding; any code
    // that touches them afterwards gets null.
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight3 = null;
    target.rv = null;
    target.save = null;
  }
}
