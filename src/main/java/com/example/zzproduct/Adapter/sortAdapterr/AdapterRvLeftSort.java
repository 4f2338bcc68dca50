/*
 * Binds one list that mixes category sidebar rows (type 1) with two kinds of right-hand tiles
 * (types 2 and 3), casting each AdapterItem's data to the SortBean class that matches its type.
 * Type 1 reads the bean's own isSelected flag to choose its style but never changes it. Taps on
 * the row containers are only registered as child clicks, so the owning screen's child-click
 * listener decides what a tap does, and it must update isSelected and refresh the list for the
 * style to change.
 */
package com.example.zzproduct.Adapter.sortAdapterr;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.SortBean;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.image.GlideApp;

import java.util.List;

public class AdapterRvLeftSort extends BaseMultiItemQuickAdapter<AdapterItem,BaseViewHolder> {
    public AdapterRvLeftSort(List<AdapterItem> data) {
        super(data);
        // Types 2 and 3 share the right-hand layout; they differ only in the bean class their data
        // is cast to.
        addItemType(1,R.layout.adapter_left_sort);
        addItemType(2,R.layout.adapter_sort_right);
        addItemType(3,R.layout.adapter_sort_right);
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        switch (item.getItemType()){
            case 1:
                SortBean.DataBean.DatasBean dataLeft = (SortBean.DataBean.DatasBean) item.getData();
                helper.setText(R.id.tv_left_sort_title,dataLeft.getName());
                TextView tv = helper.getView(R.id.tv_left_sort_title);
                // Both branches set every styled attribute (line, background, bold, color) because
                // row views are recycled and would otherwise keep the previous row's look.
                if (dataLeft.isSelected()){
                    helper.setVisible(R.id.v_line,true);
                    // -1 as an ARGB color int is 0xFFFFFFFF, opaque white, which sets the selected
                    // row apart from the white_f7 background of the others.
                    helper.setBackgroundColor(R.id.rl_left_sort,-1);
                    tv.getPaint().setFakeBoldText(true);
                    tv.setTextColor(mContext.getResources().getColor(R.color.black));
                }else{
                    helper.setVisible(R.id.v_line,false);
                    helper.setBackgroundColor(R.id.rl_left_sort,mContext.getResources().getColor(R.color.white_f7));
                    tv.getPaint().setFakeBoldText(false);
                    tv.setTextColor(mContext.getResources().getColor(R.color.gray_33));
                }
                // Registers rl_left_sort as a child view, so taps reach the adapter's
                // item-child-click listener and not a plain item click.
                helper.addOnClickListener(R.id.rl_left_sort);
                break;
                // Type 3 puts a top-level DatasBean on the right side, while type 2 below holds a
                // nested ChildrenBean.
                case 3:
                    SortBean.DataBean.DatasBean dataRight = (SortBean.DataBean.DatasBean) item.getData();
                    ImageView iv = helper.getView(R.id.iv_right_sort);
                    GlideApp.with(mContext).a(dataRight.getIcon()).e(R.mipmap.bg_empty_img).a(iv);
                    // Only categoryType 0 and 1 write the name; both write the same text.
                    if (dataRight.getCategoryType()==0){
                        helper.setText(R.id.tv_right_sort,dataRight.getName());
                    }else if (dataRight.getCategoryType()==1){
                        helper.setText(R.id.tv_right_sort,dataRight.getName());
                    }
                    helper.addOnClickListener(R.id.rl_right_sort_item);
                    break;
            case 2:
                SortBean.DataBean.DatasBean.ChildrenBean data = (SortBean.DataBean.DatasBean.ChildrenBean) item.getData();
                ImageView img = helper.getView(R.id.iv_right_sort);
                GlideApp.with(mContext).a(data.getIcon()).e(R.mipmap.bg_empty_img).a(img);
                if (data.getCategoryType()==0){
                    helper.setText(R.id.tv_right_sort,data.getName());
                }else if (data.getCategoryType()==1){
                    helper.setText(R.id.tv_right_sort,data.getName());
                }
                helper.addOnClickListener(R.id.rl_right_sort_item);

                break;
        }
    }
}
