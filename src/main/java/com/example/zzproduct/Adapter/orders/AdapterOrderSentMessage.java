/*
 * Drives a list of editable letter-and-digit entries (type 1, String data) followed by product
 * rows (type 2, ProductsModel data). Each type-1 row gets its own TextWatcher that strips any
 * character other than a letter or digit. Once the text is clean, the watcher writes it to the
 * item and to ExpressCompanyFragment.setEmpty_list at the row's adapter position, keeping the
 * fragment's copy in step with the edits. Delete and product-detail taps are only registered here
 * and are handled by the adapter's child-click listener.
 */
package com.example.zzproduct.Adapter.orders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.ProductsModel;
import com.example.zzproduct.mvp.view.fragment.ExpressCompanyFragment;

import android.support.annotation.NonNull;

import h.f.a.t.q.c.w;
import h.f.a.x.g_2;

import app.base.AdapterItem;
import app.image.GlideApp;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdapterOrderSentMessage extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public AdapterOrderSentMessage(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.item_adapter_express);
        addItemType(2, R.layout.item_adapter_goods);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {

        switch (item.getItemType()) {
            case 1:
                TextView delete = (TextView) helper.getView(R.id.tv_delete);
                // The delete button is hidden when the adapter holds exactly one item of any type,
                // so a lone entry offers no delete.
                if (getData().size() == 1) {
                    delete.setVisibility(View.GONE);
                } else {
                    delete.setVisibility(View.VISIBLE);
                }
                //设置文本
                EditText editText = helper.getView(R.id.et_order_list);
                // A reused view still carries the watcher of the row it showed before. Removing it
                // before setText stops the loading of this item's text from firing it and writing
                // into the old item or the fragment.
                if (editText.getTag(R.id.et_order_list) instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) editText.getTag(R.id.et_order_list));
                }
                helper.setText(R.id.et_order_list, (String) item.getData());
                // The new watcher is stored in the view's tag right after being added, which is
                // what lets the next bind find it and remove it.
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Each pass removes only the first character outside a-z, A-Z and 0-9, and
                        // setText re-enters this watcher to check the shorter text. Typing ab-c
                        // removes '-' at index 2 and moves the cursor to 2; the re-entered pass
                        // finds abc clean and stores it. The return keeps the outer pass from
                        // storing the stale text.
                        String editable1 = editable.toString();
                        char[] chars = editable1.toCharArray();
                        //只允许输入字母和数字
                        for (int j = 0; j < chars.length; j++) {
                            String s = new String(String.valueOf(chars[j]));
                            Pattern pattern = Pattern.compile("[a-zA-Z0-9]");
                            Matcher isNum = pattern.matcher(s);
                            if (!isNum.matches()) {
                                editText.setText(editable1.substring(0, j) + editable1.substring(j + 1));
                                editText.setSelection(j);
                                return;
                            }
                        }
                        // Storing happens only on a clean pass, so the item data and the fragment
                        // entry never hold rejected characters.
                        item.setData(editable.toString());
                        // The position is taken from the holder at edit time, so it reflects
                        // inserts and removals made since the row was bound.
                        ExpressCompanyFragment.setEmpty_list(helper.getAdapterPosition(), editable.toString());
                    }
                };
                editText.addTextChangedListener(watcher);
                editText.setTag(R.id.et_order_list, watcher);
                helper.addOnClickListener(R.id.tv_delete);
                break;
            case 2:

                // Product rows build the quantity text like the other order adapters. Attribute
                // values 2 and 3 with unit 箱 and count 4 give (2x3)箱x4; a null or empty attribute
                // list gives x4.
                g_2 requestOptions = g_2.c(new w(5));
                ProductsModel model = (ProductsModel) item.getData();

                StringBuffer stringBuffer = new StringBuffer();
                if (model.getAttrVal() != null && model.getAttrVal().size() != 0) {
                    for (int i = 0; i < model.getAttrVal().size(); i++) {
                        if (i == 0) {
                            stringBuffer.append(model.getAttrVal().get(i));
                        } else {
                            stringBuffer.append("x")
                                    .append(model.getAttrVal().get(i));
                        }
                    }
                    helper.setText(R.id.tv_order_list_num, new StringBuffer().append("(")
                            .append(stringBuffer.toString())
                            .append(")")
                            .append(model.getProductChargeUnitName())
                            .append("x")
                            .append(model.getProductNum()).toString());
                } else {
                    helper.setText(R.id.tv_order_list_num, new StringBuffer()
                            .append("x")
                            .append(model.getProductNum()).toString());
                }
                String image = model.getProductImg();
                String name = model.getProductName();
                String productPropVal = model.getProductPropVal();
                String productPrice = model.getProductPrice();
                String productChargeUnitName = model.getProductChargeUnitName();
                ImageView imageView = (ImageView) helper.getView(R.id.iv_good);
                GlideApp.get(mContext).a(image)
                        .a(requestOptions)
                        .a(imageView);
                helper.setText(R.id.tv_name, name);
                helper.setText(R.id.tv_label, productPropVal);
                helper.setText(R.id.tv_order_list_price, productPrice);
                helper.setText(R.id.tv_order_list_unit, new StringBuffer().append("/").append(productChargeUnitName).toString());

                // Only the detail area is registered for clicks; opening details is left to the
                // child-click listener.
                helper.addOnClickListener(R.id.rl_goods_detail);
                break;
        }
    }
}
