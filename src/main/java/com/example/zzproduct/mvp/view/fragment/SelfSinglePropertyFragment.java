/*
 * Edits price and stock for an item sold without spec groups, then posts the result on EventBus
 * and closes the host activity. When the event's first product has no sale values, its prices and
 * stock prefill the fields, and a "0" price is shown as an empty field. initListener sets the
 * input filters, choosing the stock keyboard by charge way, and clamps prices when the soft
 * keyboard hides. onFinishClick requires current price and stock before building one
 * SelfPropertySetBean.
 */
package com.example.zzproduct.mvp.view.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SelfGoodsAddBean;
import com.example.zzproduct.mvp.model.bean.SelfPropertySetBean;
import com.example.zzproduct.mvp.model.event.SelfPropertySelectEvent;

import android.support.annotation.Nullable;

import app.base.ui.BaseLazyFragment;
import app.util.MessageToaster;
import app.util2.DecimalInputFilter;
import app.util2.DecimalDigitsInputFilter;
import app.util2.SoftKeyboardWatcher;
import h.p.a.f.o_2;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 单属性
 */

public class SelfSinglePropertyFragment extends BaseLazyFragment{

    /**
     * Bundle key under which getInstance stores the serialized event and initVariables reads it
     * back.
     */
    public static final String PROPERTY_DATA = "property_data";

    @Bind(R.id.property_edt_now_price)
    public EditText mNowPriceEdt;
    @Bind(R.id.property_edt_original_price)
    public EditText mOriginalPriceEdt;
    @Bind(R.id.property_edt_stock)
    public EditText propertyEdtStock;
    @Bind(R.id.stockunit)
    public TextView stockunit;//计量单元

    @Bind(R.id.property_tv_finish)
    public TextView mFinishTv;

    public SelfPropertySelectEvent mPropertyEvent;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_single_property;
    }

    public static SelfSinglePropertyFragment getInstance(SelfPropertySelectEvent propertyEvent){
        SelfSinglePropertyFragment fragment = new SelfSinglePropertyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PROPERTY_DATA, propertyEvent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        if(getArguments() != null){
            mPropertyEvent = (SelfPropertySelectEvent) getArguments().getSerializable(PROPERTY_DATA);
        }
    }

    @Override
    public void initView() {
        super.initView();
        //编辑单属性信息
        if(mPropertyEvent != null && mPropertyEvent.getProducts() != null && mPropertyEvent.getProducts().size() > 0){
            SelfGoodsAddBean.Products pd = mPropertyEvent.getProducts().get(0);
            if(pd.getSalePropValIds().length == 0 && pd.getSalePropValNames().length == 0) {//单属性
                String nowPrice = pd.getSalePrice();
                // A saved price of "0" is shown as an empty field rather than as zero.
                nowPrice = nowPrice.equals("0") ? "" : nowPrice;
                mNowPriceEdt.setText(nowPrice);

                String originalPrice = pd.getOrignPrice();
                originalPrice = originalPrice.equals("0") ? "" : originalPrice;
                mOriginalPriceEdt.setText(originalPrice);

                String stock = pd.getStock();
                stock = stock.equals("0") ? "0" : stock;
                propertyEdtStock.setText(stock);
            }
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        addDisposable(o_2.e(mFinishTv)
                .k(1L, TimeUnit.SECONDS)
                .i((Consumer<Object>) o -> {
                    onFinishClick();
                }));

        // Both price fields use DecimalDigitsInputFilter with argument 2; the non-standard stock
        // branch below reuses the same filter.
        mNowPriceEdt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        mOriginalPriceEdt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        // The stock field is labelled with the charge unit's name, so getChargeUnits() must be set
        // on the event.
        stockunit.setText(mPropertyEvent.getChargeUnits().getChargeUnitName());
        // Under the 标准计价 charge way, stock gets a plain number keyboard with DecimalInputFilter.
        // Every other way adds the decimal flag.
        if(mPropertyEvent.getChargeUnits().getChargeWayName().equals("标准计价")){
            propertyEdtStock.setInputType(InputType.TYPE_CLASS_NUMBER);
            propertyEdtStock.setFilters(new InputFilter[]{new DecimalInputFilter()});
        }else {
            propertyEdtStock.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            propertyEdtStock.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        }
        // When the keyboard hides, a price below 0.01 becomes 0.01 and one above 999999 becomes
        // 999999, and the cursor moves to the end; for example, 0.001 becomes 0.01. An empty field
        // or a lone "." is skipped, so neither reaches parseDouble.
        SoftKeyboardWatcher.attach(mNowPriceEdt,new SoftKeyboardWatcher.SoftKeyboardListener(){
            @Override
            public void keyBoardShow(int height) {
            }
            @Override
            public void keyBoardHide(int height) {
                String priceStr = mNowPriceEdt.getText().toString();
                String priceStr2 = mOriginalPriceEdt.getText().toString();
                String Stock = propertyEdtStock.getText().toString();
                if(!TextUtils.isEmpty(priceStr) && !priceStr.equals(".")){
                    if(Double.parseDouble(priceStr) < 0.01){
                        mNowPriceEdt.setText("0.01");
                    }else if(Double.parseDouble(priceStr) > 999999){
                        mNowPriceEdt.setText("999999");
                    }
                    mNowPriceEdt.setSelection(mNowPriceEdt.getText().toString().length());//光标放在最后
                }
                if(!TextUtils.isEmpty(priceStr2) && !priceStr2.equals(".")){
                    if(Double.parseDouble(priceStr2) < 0.01){
                        mOriginalPriceEdt.setText("0.01");
                    }else if(Double.parseDouble(priceStr2) > 999999){
                        mOriginalPriceEdt.setText("999999");
                    }
                    mOriginalPriceEdt.setSelection(mOriginalPriceEdt.getText().toString().length());
                }
                if(!TextUtils.isEmpty(Stock)){
                    propertyEdtStock.setText(Stock);
                }else {
                    propertyEdtStock.setText("");
                }
            }
        });
    }


    /**
     * Original price is optional and is passed exactly as typed, possibly empty. groupBeans is
     * cleared so the posted event carries only single-spec data. The post happens before the
     * activity finishes.
     */
    private void onFinishClick(){
        String nowPrice = mNowPriceEdt.getText().toString();
        String Stock = propertyEdtStock.getText().toString();
        if(TextUtils.isEmpty(nowPrice)){
            MessageToaster.show("当前价格不能为空");
            return;
        }
        if(TextUtils.isEmpty(Stock)){
            MessageToaster.show("商品库存不能为空");
            return;
        }
        List<SelfPropertySetBean> setBeans = new ArrayList<>();
        SelfPropertySetBean bean = new SelfPropertySetBean();
        bean.setNowPrice(nowPrice);
        bean.setOriginalPrice(mOriginalPriceEdt.getText().toString());
        bean.setStock(Stock);
        setBeans.add(bean);

        mPropertyEvent.setGroupBeans(null);
        mPropertyEvent.setSetBeans(setBeans);
        EventBus.getDefault().post(mPropertyEvent);
        getActivity().finish();
    }
}
