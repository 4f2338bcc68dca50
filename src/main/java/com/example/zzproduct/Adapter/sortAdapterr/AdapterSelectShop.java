/*
 * Binds shop product rows of a single item type, each wrapping a RecordsBean, and shows its image,
 * name and one price. Which price is shown depends on the HAS_VIP string read from SpUtils on
 * every bind.
 */
package com.example.zzproduct.Adapter.sortAdapterr;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.mvp.model.bean.RecordsBean;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.util2.SpUtils;
import app.image.GlideApp;

import java.util.List;

public class AdapterSelectShop extends BaseMultiItemQuickAdapter<AdapterItem,BaseViewHolder> {

    public long lastClickTime = 0;//记录上次点击的时间
    public static final long CLICK_INTERVAL = 1000; //连续点击的时间间隔
    public AdapterSelectShop(List<AdapterItem> data) {
        super(data);
        addItemType(1,R.layout.item_select_shop);
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        switch (item.getItemType()){
            case 1:
                RecordsBean data = (RecordsBean) item.getData();

                // The image request is tied to the application context, so it is not bound to any
                // activity's lifecycle.
                GlideApp.with(AppApplication.appContext).a(data.getImage()).a((ImageView)helper.getView(R.id.image));
                helper.setText(R.id.title,data.getName());

                helper.getView(R.id.selectbutton).setVisibility(View.VISIBLE);
                helper.getView(R.id.selectbutton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


                // A HAS_VIP of "0" shows the minimum original price and any other value shows the
                // maximum; for example, "1" selects getMaxOrignPrice.
                if (SpUtils.getString("HAS_VIP").equals("0")) {
                    helper.setText(R.id.price, data.getMinOrignPrice().toString());
                } else {
                    helper.setText(R.id.price, data.getMaxOrignPrice().toString());
                }

                break;
        }
    }
}
