/*
 * Binds six views of the store-decoration screen into the activity's fields and wires a click
 * handler on setimage only, which calls the no-argument onViewClicked. unbind clears every field
 * it set, so the views must not be used after it.
 */
package com.example.zzproduct.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.zzproduct.R;

public class StoreRenovationActivity$$ViewBinder<T extends StoreRenovationActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each id is required: if the layout lacks one, bind fails, and the quoted text names the
		// field in the error.
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
		target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
		view = finder.findRequiredView(source, R.id.setimage, "field 'setimage' and method 'onViewClicked'");
		target.setimage = finder.castView(view, R.id.setimage, "field 'setimage'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// The clicked view is not passed on, because the target method takes no argument.
				target.onViewClicked();
			}
		});
		// castView converts the found view to the field's type, so the layout element must be a
		// ViewPager.
		view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
		target.banner = finder.castView(view, R.id.banner, "field 'banner'");
		view = finder.findRequiredView(source, R.id.tv_purchase_detail_num, "field 'tvPurchaseDetailNum'");
		target.tvPurchaseDetailNum = finder.castView(view, R.id.tv_purchase_detail_num, "field 'tvPurchaseDetailNum'");
		view = finder.findRequiredView(source, R.id.noimageLinearLayout, "field 'noimageLinearLayout'");
		target.noimageLinearLayout = finder.castView(view, R.id.noimageLinearLayout, "field 'noimageLinearLayout'");
	}

	@Override
	public void unbind(T target) {
		target.tvTitle = null;
		target.ivLeft = null;
		target.setimage = null;
		target.banner = null;
		target.tvPurchaseDetailNum = null;
		target.noimageLinearLayout = null;
	}
}
