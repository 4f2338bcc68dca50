/*
 * Binds store product records into a list whose only registered view type is 1, which maps to the
 * shopping-item layout. For each type-1 row, convert casts the payload to a product record. It
 * then loads the record's image into the top-rounded image view through the application-wide image
 * loader and fills in the name and the minimum sale price.
 */
package com.example.zzproduct.Adapter.StoreRenovationAdapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.mvp.model.bean.StoreProductModelm;
import com.example.zzproduct.views.TopRoundImageView;

import app.base.AdapterItem;
import app.image.GlideApp;

import java.util.List;

public class AdapterProduct  extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public Context context;

    public AdapterProduct(Context context, List<AdapterItem> data) {
        super(data);
        this.context = context;
        // Only type 1 is registered, so every item handed to this adapter is expected to report
        // item type 1.
        addItemType(1, R.layout.store_shopping_item);

    }

    @Override
    public void convert(BaseViewHolder helper, AdapterItem item) {
        switch (item.getItemType()) {
            case 1:
                // The cast assumes each type-1 item wraps a StoreProductModelm.RecordsBean; any
                // other payload throws ClassCastException.
                StoreProductModelm.RecordsBean description = (StoreProductModelm.RecordsBean) item.getData();
                // The loader is built from AppApplication.appContext rather than the context
                // field, so the field is not used while binding.
                GlideApp.get(AppApplication.appContext).a(description.getImage()).a((TopRoundImageView)helper.getView(R.id.image));
                helper.setText(R.id.title,description.getName());
                helper.setText(R.id.money,description.getMinSalePrice());
                break;
            default:
        }

    }
}
