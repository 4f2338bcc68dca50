/*
 * Shows a read-only, vertical list of goods detail items: start() puts the given AdapterItem list
 * into the intent as a Serializable extra, and initView reads it back and passes it to
 * SelfGoodsPreviewAdapter.
 */
package com.example.zzproduct.mvp.view.activity.selfgoods;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.view.adapter.SelfGoodsPreviewAdapter;

import app.base.AdapterItem;
import app.base.BaseActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 自营商品预览详情页面
 */
public class SelfGoodsPreviewActivity extends BaseActivity {

    public static final String PREVIEW_DATA = "preview_data";
    @Bind(R.id.self_goods_rv_preview)
    public RecyclerView mPreviewRv;


    @Override
    public int getLayoutId() {
        return R.layout.activity_self_goods_preview;
    }

    @Override
    public void initView() {
        super.initView();

        initToolbar(R.mipmap.icon_back, "商品详情", true);

        //获取数据、初始化adapter、初始化RecyclerView
        List<AdapterItem> newDatas = (List<AdapterItem>) getIntent().getSerializableExtra(PREVIEW_DATA);
        // The list read under PREVIEW_DATA is passed to the adapter as it is.
        SelfGoodsPreviewAdapter adapter = new SelfGoodsPreviewAdapter(newDatas);

        mPreviewRv.setLayoutManager(new LinearLayoutManager(this));
        mPreviewRv.setAdapter(adapter);
    }

    /**
     * 跳转到此界面的入口
     *
     * @param SelfGoodsPreviewAdapter 选中商品参数内容数据
     */
    public static void start(Context mcontext, List<AdapterItem> SelfGoodsPreviewAdapter) {
        Intent intent = new Intent(mcontext, SelfGoodsPreviewActivity.class);
        // The list is cast to Serializable, so the caller's List implementation and its items must
        // be serializable for the extra to be written.
        intent.putExtra(PREVIEW_DATA, (Serializable) SelfGoodsPreviewAdapter);
        mcontext.startActivity(intent);
    }
}
