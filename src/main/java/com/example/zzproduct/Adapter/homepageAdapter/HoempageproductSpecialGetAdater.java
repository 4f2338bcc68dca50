/*
 * Binds type-1 special-offer records to a tile with the product name, a price text and a photo
 * loaded through GlideApp with the application context.
 */
package com.example.zzproduct.Adapter.homepageAdapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.data.bean.ProductSpecialGet;

import app.base.AdapterItem;
import app.image.GlideApp;

import java.util.List;

public class HoempageproductSpecialGetAdater extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {
   public Context context;
    public HoempageproductSpecialGetAdater(Context context,List<AdapterItem> data) {
        super(data);
        this.context = context;
        addItemType(1,R.layout.item_city_entrance_recycler);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void convert(BaseViewHolder holder, AdapterItem item) {
        if (item.getItemType() == 1)
        {
            ProductSpecialGet.PayloadBean.RecordsBean recordsBean = (ProductSpecialGet.PayloadBean.RecordsBean) item.getData();
            // A null record leaves the tile's views untouched, so a recycled tile keeps whatever
            // it showed before.
            if (recordsBean != null){
                holder.setText(R.id.tvTitle,recordsBean.getProductName());
                holder.setText(R.id.tvPrice,"666");
                GlideApp.with(AppApplication.appContext).a().a(recordsBean.getShowPhotoUrl()).e(300,300).a((ImageView) holder.getView(R.id.ivImage));
            }

        }

    }
}
