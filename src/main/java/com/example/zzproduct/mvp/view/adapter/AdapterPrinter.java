/*
 * Shows each printer as a row with its name and a "terminal number:" label followed by its machine
 * code, and registers clicks on the test, delete and whole-row views.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.MyPrinterBean;

import app.base.AdapterItem;

import java.util.List;

public class AdapterPrinter extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {


    public AdapterPrinter(List<AdapterItem> data) {
        super(data);

        addItemType(1, R.layout.adapter_printer);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        switch (item.getItemType()) {
            case 1:
                MyPrinterBean.DataBean data = (MyPrinterBean.DataBean) item.getData();

                helper.setText(R.id.tv_printer_item_name, data.getName());
                helper.setText(R.id.tv_printer_item_code,"终端号："+data.getMachineCode());
                // These calls only mark the ids; the taps reach the adapter's item-child click
                // listener, which the owner sets to act on them.
                helper.addOnClickListener(R.id.rl_printer_test);
                helper.addOnClickListener(R.id.rl_printer_delete);
                helper.addOnClickListener(R.id.rl_printer_item);


                break;
        }
    }
}
