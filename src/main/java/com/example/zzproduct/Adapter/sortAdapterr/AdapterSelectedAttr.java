/*
 * Shows one group per attribute category: a title, a nested 3-column grid of that category's
 * values built by AdapterAttrs, and an icon that collapses the grid. Each bind builds a fresh
 * child adapter with every value unselected, and its item-click listener routes taps to toggleAttr
 * instead of AdapterAttrs' own toggle. toggleAttr keeps at most one value selected per group and
 * records chosen value ids in the selectedIds list, which is shared across all groups. Outside
 * code reads that list through getSelectedIds and empties it with clearSelected.
 */
package com.example.zzproduct.Adapter.sortAdapterr;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.SearchKeyValByCategoryBean;

import android.support.annotation.NonNull;

import app.ui.popup.SpaceItemDecoration;
import app.base.AdapterItem;
import app.image.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class AdapterSelectedAttr extends BaseMultiItemQuickAdapter<AdapterItem,BaseViewHolder> {
    public AdapterSelectedAttr(List<AdapterItem> data) {
        super(data);
        addItemType(1,R.layout.adapter_selected_attr);
    }
    //已经选中的属性
    public List<String> selectedIds=new ArrayList<>();
    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        switch (item.getItemType()){
            case 1:
                SearchKeyValByCategoryBean.DataBean data = (SearchKeyValByCategoryBean.DataBean) item.getData();
                helper.setText(R.id.tv_title,data.getName());
                // A new AdapterAttrs is built from processData on every bind, so every value in
                // the group starts out unselected.
                AdapterAttrs adapter = new AdapterAttrs(processData(data.getPropVals()));
                RecyclerView rv = helper.getView(R.id.rv_attrs);
                rv.setLayoutManager(new GridLayoutManager(mContext,3));
                // Recycled RecyclerViews keep their decorations, so adding one on every bind would
                // stack spacing; the count check adds it only once.
                if (rv.getItemDecorationCount()==0){
                    rv.addItemDecoration(new SpaceItemDecoration(10,10));
                }
                rv.setAdapter(adapter);
                // Setting this listener makes AdapterAttrs forward each tap here. The position
                // indexes getPropVals directly because processData keeps the same order.
                adapter.setOnItemClickListener((a, view, position) ->
                        toggleAttr(position, adapter, data.getPropVals().get(position)));
                /*规格控制*/
                ImageView iv =helper.getView(R.id.iv_open_close);
                // The collapse icon appears only when there are more than 6 values, that is, more
                // than two full rows of 3.
                if (data.getPropVals().size()>6){
                    iv.setVisibility(View.VISIBLE);
                }else{
                    iv.setVisibility(View.GONE);
                }

                // A one-element array lets the lambda change the open state. It is created on
                // every bind and starts at true, so a rebound group is always expanded; collapsing
                // shows the up icon and expanding shows the down icon.
                boolean[] openClose={true};
                iv.setOnClickListener(v->{
                    if (openClose[0]){
                        openClose[0]=false;
                        rv.setVisibility(View.GONE);
                        GlideApp.with(mContext).a(R.mipmap.list_select_up_icon).a(iv);
                    }else {
                        openClose[0]=true;
                        rv.setVisibility(View.VISIBLE);
                        GlideApp.with(mContext).a(R.mipmap.list_select_down_icon).a(iv);
                    }
                });

                break;
        }
    }

    /*处理被选中的数据*/
    private List<AdapterItem> processData(List<SearchKeyValByCategoryBean.DataBean.PropValsBean> data){
        // Each value is wrapped as type 1, the only type AdapterAttrs registers, in source order;
        // an empty list gives an empty grid.
        List<AdapterItem> items=new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            AdapterItem item = new AdapterItem<>(1,data.get(i));
            item.setSelected(false);
            items.add(item);

        }
        return items;
    }

    /**
     * 修改改属性的选中状态
     * @param position
     */
    private void toggleAttr(int position,AdapterAttrs adapterAttrs,SearchKeyValByCategoryBean.DataBean.PropValsBean propValsBean){
        List<AdapterItem> dataX = adapterAttrs.getData();
        for (int i = 0; i< dataX.size(); i++) {
            if (i==position){
                if (dataX.get(i).isSelected()){
                    dataX.get(i).setSelected(false);
                    if (selectedIds.size()!=0){
                        for (int j=0;j<selectedIds.size();j++){
                            if (selectedIds.get(j).equals(propValsBean.getId())){
                                selectedIds.remove(j);
                            }
                        }
                    }
                }else {
                    dataX.get(position).setSelected(true);
                    if (selectedIds.size()==0){
                        selectedIds.add(propValsBean.getId());
                    }else {
                        for (int j=0;j<selectedIds.size();j++){
                            if (selectedIds.get(j).equals(propValsBean.getId())){
                                return;
                            }
                        }
                        selectedIds.add(propValsBean.getId());
                    }

                }
            }else {
                dataX.get(i).setSelected(false);
            }
        }
        // The same mutated list is passed back so the grid redraws with the new flags.
        adapterAttrs.setNewData(dataX);

    }

    /**
     * Rebinding every group builds fresh child adapters, so all values appear unselected after the
     * ids are cleared.
     */
    public void clearSelected(){
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes the caller makes to it also change the adapter's
     * state.
     */
    public List<String> getSelectedIds(){
      return selectedIds;
    }
}
