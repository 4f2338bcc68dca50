/*
 * Binds the six views of StoreRenovationActivity2 and releases them. bind looks up each view by id
 * in the source, casts it to the type of its field and stores it on the activity. unbind sets the
 * same six fields back to null.
 */
package com.example.zzproduct.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.R;
import com.example.zzproduct.views.NestRecycleview;

public class StoreRenovationActivity2$$ViewBinder<T extends StoreRenovationActivity2> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
		target.ivLeft = finder.castView((View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'"), R.id.iv_left, "field 'ivLeft'");
		target.Rv_StoreRecycleview = finder.castView((View) finder.findRequiredView(source, R.id.Rv_StoreRecycleview, "field 'Rv_StoreRecycleview'"), R.id.Rv_StoreRecycleview, "field 'Rv_StoreRecycleview'");
		target.storeNestedScrollView = finder.castView((View) finder.findRequiredView(source, R.id.storeNestedScrollView, "field 'storeNestedScrollView'"), R.id.storeNestedScrollView, "field 'storeNestedScrollView'");
		target.srlStore = finder.castView((View) finder.findRequiredView(source, R.id.srl_store, "field 'srlStore'"), R.id.srl_store, "field 'srlStore'");
		target.addzujian = finder.castView((View) finder.findRequiredView(source, R.id.addzujian, "field 'addzujian'"), R.id.addzujian, "field 'addzujian'");
	}

	@Override
	public void unbind(T target) {
		target.tvTitle = null;
		target.ivLeft = null;
		target.Rv_StoreRecycleview = null;
		target.storeNestedScrollView = null;
		target.srlStore = null;
		target.addzujian = null;
	}
}
