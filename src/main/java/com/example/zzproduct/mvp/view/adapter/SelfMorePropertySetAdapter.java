/*
 * Binds one row per SelfPropertySetBean, showing a property name, a stock field with a unit label,
 * and two price fields. onBind picks the stock field's input type and filter from the entry's
 * charge unit and charge way. It swaps the price text watchers kept in each field's tag and
 * attaches a soft keyboard listener. When the keyboard hides, that listener reads all three
 * fields, clamps each non-empty price to the range 0.01 to 999999, and writes prices and stock
 * back into the same entry, so the bean list holds the edits. The fields are filled from the entry
 * as the last step of onBind.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SelfPropertySetBean;

import common.core.base.ui.adapter.BaseListAdapter2;
import common.core.base.ui.adapter.ViewHolder;
import app.util2.DecimalInputFilter;
import app.util2.DecimalDigitsInputFilter;
import app.util2.SoftKeyboardWatcher;

public class SelfMorePropertySetAdapter extends BaseListAdapter2<SelfPropertySetBean> {

    public SelfMorePropertySetAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_more_property_set;
    }

    @Override
    public void onBind(ViewHolder holder, int position, SelfPropertySetBean entry) {
        TextView stock_unit = holder.getTextView(R.id.stockunit);
        final EditText property_edt_stock = holder.getView(R.id.property_edt_stock);
        // Stock input mode is set only when a charge unit name exists. Otherwise the unit label and
        // filters are cleared, and the field keeps whatever input type the recycled view last had.
        if(entry.getChargeUnitName() != null){
            stock_unit.setText(entry.getChargeUnitName());
            // When the charge way name is exactly 标准计价, the field takes digits only through
            // DecimalInputFilter. Any other name allows a decimal point and uses
            // DecimalDigitsInputFilter(2) instead.
            if(entry.getChargeWayName().equals("标准计价")){
                property_edt_stock.setInputType(InputType.TYPE_CLASS_NUMBER);
                property_edt_stock.setFilters(new InputFilter[]{new DecimalInputFilter()});
            }else {
                property_edt_stock.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                property_edt_stock.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
            }
        }else {
            stock_unit.setText("");
            property_edt_stock.setFilters(new InputFilter[0]);
        }
        holder.getTextView(R.id.item_more_set_tv_name).setText(entry.getPropertyName());
        final EditText nowPriceEdt = holder.getView(R.id.property_edt_now_price);
        // Both price fields always get DecimalDigitsInputFilter(2), whatever the charge way, so
        // their input rules do not depend on the stock branch above.
        nowPriceEdt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        final EditText originalPriceEdt = holder.getView(R.id.property_edt_original_price);
        originalPriceEdt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        // Each field's tag holds the watcher added in its previous bind. Removing it first keeps a
        // recycled row from collecting watchers left over from the entries it showed before.
        if (nowPriceEdt.getTag() instanceof TextWatcher) {
            nowPriceEdt.removeTextChangedListener((TextWatcher) nowPriceEdt.getTag());
        }
        if (originalPriceEdt.getTag() instanceof TextWatcher) {
            originalPriceEdt.removeTextChangedListener((TextWatcher) originalPriceEdt.getTag());
        }

        TextWatcher nowPriceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        TextWatcher originalPriceWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        // This listener is the only place in onBind that calls the entry's setters. Edits
        // therefore reach the bean when the keyboard closes, not on each keystroke.
        SoftKeyboardWatcher.attach(nowPriceEdt, new SoftKeyboardWatcher.SoftKeyboardListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                String edt_now_price=nowPriceEdt.getText().toString();
                String edt_original_price=originalPriceEdt.getText().toString();
                String edt_stock=property_edt_stock.getText().toString();

                if(!TextUtils.isEmpty(edt_now_price)){
                    // parsePrice turns text that does not parse into 0, which is then raised to
                    // 0.01. For example, "0.005" becomes "0.01", "1234567" becomes "999999", and
                    // "12.5" is stored as typed.
                    double  pr = parsePrice(edt_now_price);
                    if(pr < 0.01){//小于1分
                        nowPriceEdt.setText("0.01");
                        entry.setNowPrice("0.01");
                    }else if(pr>999999){
                        nowPriceEdt.setText("999999");
                        entry.setNowPrice("999999");
                    }else{
                        entry.setNowPrice(edt_now_price);
                    }
                    // Moves the cursor to the end of the field's current text, which may now be
                    // the clamped value rather than what was typed.
                    nowPriceEdt.setSelection(nowPriceEdt.getText().toString().length());
                }else{
                    // A cleared field is stored as an empty string, so emptying a price also
                    // empties it in the bean.
                    entry.setNowPrice("");
                }

                if(!TextUtils.isEmpty(edt_original_price)){
                    double  pr = parsePrice(edt_original_price);
                    if(pr < 0.01){//小于1分
                        originalPriceEdt.setText("0.01");
                        entry.setOriginalPrice("0.01");
                    }else if(pr>999999){
                        originalPriceEdt.setText("999999");
                        entry.setOriginalPrice("999999");
                    }else{
                        entry.setOriginalPrice(edt_original_price);
                    }
                    originalPriceEdt.setSelection(originalPriceEdt.getText().toString().length());
                }else{
                    entry.setOriginalPrice("");
                }

                // Stock is copied as typed, with no range check like the prices get.
                if(!TextUtils.isEmpty(edt_stock)){
                    entry.setStock(edt_stock);
                }else{
                    entry.setStock("");
                }

            }
        });
        // The new watchers are added and saved in the tags before the setText calls below, so they
        // are in place when the entry's values are written into the fields.
        nowPriceEdt.addTextChangedListener(nowPriceWatcher);
        nowPriceEdt.setTag(nowPriceWatcher);

        originalPriceEdt.addTextChangedListener(originalPriceWatcher);
        originalPriceEdt.setTag(originalPriceWatcher);


        // A null price or the exact string "0" shows as an empty field. For example, "0" shows as
        // "" and "15.00" shows as "15.00".
        nowPriceEdt.setText(entry.getNowPrice() != null && !entry.getNowPrice().equals("0") ? entry.getNowPrice() : "");
        originalPriceEdt.setText(entry.getOriginalPrice() != null && !entry.getOriginalPrice().equals("0") ? entry.getOriginalPrice() : "");

        // Stock is handled differently: null and "0" both show as "0", so this field is never left
        // empty on bind.
        property_edt_stock.setText(entry.getStock() != null && !entry.getStock().equals("0") ? entry.getStock() : "0");
    }

    // Text that is not a number, such as a lone ".", counts as zero.
    private static double parsePrice(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
