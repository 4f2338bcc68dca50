/*
 * Renders each record as a stack of label-value rows and appends one inflated row view per pair to
 * the record's container. The pairs come from splitting the record's strings at their first colon.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.JiKeDetailListModel;

import common.core.base.ui.adapter.BaseListAdapter2;
import common.core.base.ui.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class JiKeDetailListAdapter extends BaseListAdapter2<JiKeDetailListModel.DataBean.RecordsBean>{

    public Context context;

    public JiKeDetailListAdapter(Context context) {
        super(context);

        this.context = context;
    }

    public List<String> contentlist;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBind(ViewHolder holder, int position, final JiKeDetailListModel.DataBean.RecordsBean entry) {
        // The holder is never reused, so each bind starts from a freshly inflated container. This
        // matters because addView below only appends and never clears earlier rows.
        holder.setIsRecyclable(false);

        contentlist = new ArrayList<>();

        // Each value is "label:value"; the flattened list alternates labels and values
        for (String val:entry.getVals()){
           // Limit 2 splits only at the first colon, so "time:12:30" gives "time" and "12:30".
           String[] strs = val.split(":", 2);
           for (String temp:strs){
               contentlist.add(temp);
           }
           // A string with no colon yields one part, and the empty value keeps the list even so
           // get(i+1) stays in range.
           if (strs.length < 2) contentlist.add("");

        }

        LayoutInflater inflater = LayoutInflater.from(context);

        LinearLayout ll = holder.getView(R.id.jike_item);

        for (int i = 0;i < contentlist.size();i+=2){
            // text1 receives the label at the even index and the name view the value after it.
            View little = inflater.inflate(R.layout.jike_littleitem,null);
            TextView text1 = little.findViewById(R.id.text1);
            TextView text = little.findViewById(R.id.name);
            text1.setText(contentlist.get(i));
            text.setText(contentlist.get(i+1));
            ll.addView(little);
        }


    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.jike_detail_item;
    }
}
