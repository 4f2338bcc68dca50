/*
 * Binds seven views of the goods-selection screen into the activity's public fields and wires
 * click handlers on three of them, all routing to onViewClicked. bind must run before those fields
 * are used. unbind nulls every field it set, so the views must not be touched after it.
 */
package com.example.zzproduct.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.zzproduct.R;

public class SelectShopShoppingActivity$$ViewBinder<T extends SelectShopShoppingActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView makes each id mandatory: if the id is absent from the source layout,
		// bind fails, and the quoted text names the field in the error.
		view = finder.findRequiredView(source, R.id.findedittext, "field 'findedittext'");
		target.findedittext = finder.castView(view, R.id.findedittext, "field 'findedittext'");
		view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
		target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
		// ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap
		// does not run onViewClicked twice in a row.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// The clicked view is passed through, and onViewClicked picks its branch from that
				// view's id.
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.shangjia, "field 'shangjia' and method 'onViewClicked'");
		target.shangjia = finder.castView(view, R.id.shangjia, "field 'shangjia'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.wulayout, "field 'wulayout'");
		target.wulayout = finder.castView(view, R.id.wulayout, "field 'wulayout'");
		view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
		target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.selectnum, "field 'selectnum'");
		target.selectnum = finder.castView(view, R.id.selectnum, "field 'selectnum'");
	}

	@Override
	public void unbind(T target) {
		target.findedittext = null;
		target.cancel = null;
		target.shangjia = null;
		target.wulayout = null;
		target.ivLeft = null;
		target.tvTitle = null;
		target.selectnum = null;
	}
}
