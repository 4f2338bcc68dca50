/*
 * Creates or edits a coupon from a form. The CoupontModel passed in the intent as "data" is
 * required. Its used code decides whether the scope chooser appears (20 products, 30 categories,
 * 40 hidden). If it carries an id, loadData asks the presenter for the stored coupon and
 * getSuccessData fills the form. initListener sets input limits, takes results from the product
 * and category pickers over RxBus, and wires the date-range picker built by initTimePicker plus
 * the submit and back handlers. checkData validates the fields in order, copies them into
 * coupontModel and hands it to presenter.create. createSuccess then closes the screen.
 */
package com.example.zzproduct.mvp.view.activity.Coupont;

import android.support.v7.app.AlertDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.contrarywind.view.WheelView;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.CoupontDetailBean;
import com.example.zzproduct.mvp.model.bean.CoupontModel;
import com.example.zzproduct.mvp.model.bean.SelfGoodsListBean;
import com.example.zzproduct.mvp.model.event.CoupontProductEvent;
import com.example.zzproduct.mvp.model.event.CoupontSortEvent;
import com.example.zzproduct.mvp.presenter.Coupont.CoupontCreatePresenter;
import com.example.zzproduct.mvp.presenter.Coupont.CoupontCreateView;

import android.support.annotation.Nullable;

import app.inject.BindPresenter;
import h.e.a.c.b;
import h.e.a.e.f_2;
import h.e.a.e.g_2;
import h.e.a.g.c_2;
import app.base.BaseActivity;
import app.util2.RxBus;
import app.util2.DateUtils;
import app.util2.AppUtil;
import app.util2.SoftKeyboardWatcher;
import app.util2.ToastUtils;
import app.util2.DateUtils2;
import app.util2.DecimalInputFilter;
import app.util2.MaxValueInputFilter;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;
import h.p.a.g.x0;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.StringUtils;

/**
 * 优惠券创建界面
 */
public class CoupontCreateActivity extends BaseActivity implements CoupontCreateView {

    @Bind(R.id.et_coupont_name)
    public EditText et_coupont_name;
    @Bind(R.id.et_setting_num)
    public EditText et_setting_num;
    @Bind(R.id.et_getting_time)
    public EditText et_getting_time;
    @Bind(R.id.et_use_time)
    public EditText et_use_time;
    @Bind(R.id.et_money_value)
    public EditText et_money_value;
    @Bind(R.id.et_discount_value)
    public EditText et_discount_value;
    @Bind(R.id.et_coupont_explain)
    public EditText et_coupont_explain;
    @Bind(R.id.tv_coupont_full_reduction)
    public TextView tv_coupont_full_reduction;
    @Bind(R.id.tv_discount)
    public TextView tv_discount;
    @Bind(R.id.tv_label_discount)
    public TextView tv_label_discount;
    @Bind(R.id.tv_label_discount1)
    public TextView tv_label_discount1;
    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView title;
    @Bind(R.id.ll_coupon_choose)
    public LinearLayout ll_coupon_choose;
    @Bind(R.id.tv_choose)
    public TextView tv_choose;
    @Bind(R.id.tv_finish_create)
    public TextView tv_finish_create;
    @BindPresenter
    public CoupontCreatePresenter presenter;
    /**
     * Read from the intent in initVariables and edited in place by the chooser events and
     * checkData. The same instance is passed to presenter.create, so its id (if any) travels with
     * the submitted data.
     */
    public CoupontModel coupontModel = null;
    /**
     * Product beans chosen in the product picker. They are sent back to that picker on the next
     * open so it can show the current selection; only the used == 20 branches touch this list.
     */
    public List<SelfGoodsListBean> list_info = new ArrayList<>();


    /**
     * Rebuilt from scratch by initTimePicker each time one of the two date fields is tapped, so a
     * picker never carries state from the other field.
     */
    public c_2 timePicker = null;
    /**
     * Says which picker text field the wheel writes into: 0 for start, 1 for end. It is a field,
     * so it keeps its last value across picker rebuilds.
     */
    public int timeStatus = 0;
    /**
     * These four dates are in dotted yyyy.MM.dd form and are set either by the picker or by
     * getSuccessData. checkData compares them; until a range is picked they stay null.
     */
    public String gettingStartTime = null;
    public String useingStartTime = null;
    public String gettingEndTime = null;
    public String useingEndTime = null;
    /**
     * Views from the custom picker layout. They are null until initTimePicker's customLayout
     * callback has run.
     */
    public EditText et_startDate = null;
    public EditText et_endDate = null;
    public LinearLayout ll_timepicker = null;
    public int type = 1;//1满减 2折扣
    /**
     * Null or empty means a new coupon. Otherwise it is the coupon being edited, which switches
     * the title and makes loadData fetch it.
     */
    public String id =  null;

    /**
     * Turns a dashed date into the dotted form used across the form: yyyy-MM-dd becomes
     * yyyy.MM.dd. The form has to avoid dashes inside a date because getTime splits a range on
     * "-".
     */
    private String ChangeDate(String comDate){
        return comDate.replaceAll("-", ".");
    }


    @Override
    public void createSuccess() {
        ToastUtils.showShortToast("创建成功");
        finish();
    }

    @Override
    public void getSuccessData(CoupontDetailBean dataBean) {
        tv_finish_create.setText("保存");
        CoupontDetailBean.DataBean data = dataBean.getData();
        coupontModel.setUsed(data.getUsed());
        // Category 40 has no product or category scope, so the chooser row is hidden. For 20 and
        // 30 the chooser label is restored only when the server sent a selection.
        if (data.getUsed() == 40){
            ll_coupon_choose.setVisibility(View.GONE);
        }else {
            ll_coupon_choose.setVisibility(View.VISIBLE);
            if (data.getUsed() == 20){
                if (data.getProductInfoIds() != null && data.getProductInfoIds().size() != 0) {
                    tv_choose.setText("已选中" + data.getProductInfoIds().size() + "个商品");
                    coupontModel.setProductInfoIds(data.getProductInfoIds());
                    list_info = data.getMiniProductInfos();
                    tv_choose.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }else if (data.getUsed() == 30){
                coupontModel.setCategoryId(data.getCategoryId());
                tv_choose.setText(data.getTreeNamePath());
                tv_choose.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
        et_coupont_name.setText(data.getName());
        // A stored quota of "0" is shown as 100. That matches the value checkDifference treats as
        // untouched.
        et_setting_num.setText("0".equals(data.getQuota())? "100":data.getQuota());
        if (data.getTakeStartTime() == null){
            et_getting_time.setText("");
        }else {
            // Each timestamp is cut at the first space to keep the date only, then shown as
            // "start-end". Example: take times "yyyy-MM-dd HH:mm:ss" on both ends show as
            // "yyyy.MM.dd-yyyy.MM.dd".
            et_getting_time.setText(ChangeDate(data.getTakeStartTime().split(" ")[0])+"-"+ChangeDate(data.getTakeEndTime().split(" ")[0]));
        }
        if (data.getValidStartTime() == null){
            et_use_time.setText("");
        }else {
            et_use_time.setText(ChangeDate(data.getValidStartTime().split(" ")[0])+"-"+ChangeDate(data.getValidEndTime().split(" ")[0]));
        }
        et_money_value.setText(data.getWithAmount());
        // These hold the date part of the server's time strings in the dotted form the picker
        // writes, so checkData can compare them with the same pattern.
        gettingStartTime = data.getTakeStartTime() == null ? null : ChangeDate(data.getTakeStartTime().split(" ")[0]);
        useingStartTime = data.getValidStartTime() == null ? null : ChangeDate(data.getValidStartTime().split(" ")[0]);
        gettingEndTime = data.getTakeEndTime() == null ? null : ChangeDate(data.getTakeEndTime().split(" ")[0]);
        useingEndTime = data.getValidEndTime() == null ? null : ChangeDate(data.getValidEndTime().split(" ")[0]);
        // Type 1 is a fixed amount and type 2 a discount rate. For type 2 the stored rate is
        // multiplied by 10 for display, so 0.85 shows as 8.5. checkData divides by 10 again, so
        // 8.5 is sent back as 0.85.
        if (data.getType() == 1){
            et_discount_value.setText(data.getUsedAmount());
            tv_coupont_full_reduction.setBackground(getResources().getDrawable(R.drawable.round_red_white_left_halft));
            tv_coupont_full_reduction.setTextColor(getResources().getColor(R.color.white));
            tv_discount.setBackground(getResources().getDrawable(R.drawable.round_white_red_right_halft));
            tv_discount.setTextColor(getResources().getColor(R.color.red));
            tv_label_discount1.setText("减");
            tv_label_discount.setText("元");
            type = 1;
        }else if (data.getType() == 2){
            et_discount_value.setText(AppUtil.multiplyPlainString(data.getUsedDiscount(), "10"));
            // The rate field allows one decimal and at most 9.9, matching the limits the discount
            // toggle sets.
            et_discount_value.setFilters(new InputFilter[]{new DecimalInputFilter(1),
                    new MaxValueInputFilter(9.9,true)});
            tv_coupont_full_reduction.setBackground(getResources().getDrawable(R.drawable.round_white_red_left_halft));
            tv_coupont_full_reduction.setTextColor(getResources().getColor(R.color.red));
            tv_discount.setBackground(getResources().getDrawable(R.drawable.round_red_white_right_halft));
            tv_discount.setTextColor(getResources().getColor(R.color.white));
            tv_label_discount1.setText("享");
            tv_label_discount.setText("折");
            type = 2;
        }
        et_coupont_explain.setText(data.getRemark());
    }

    @Override
    public void initListener() {
        super.initListener();
        et_setting_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // The quota cap of 99999 is installed on first focus. Leaving the field empty
                    // or at "0" resets it to 1, so the "cannot be 0" check in checkData is reached
                    // only if focus never left.
                    et_setting_num.setFilters(new InputFilter[]{new MaxValueInputFilter((double) 99999)});
                }else {
                    if (StringUtils.isEmpty(et_setting_num.getText().toString()) || et_setting_num.getText().toString().equals("0")){
                        et_setting_num.setText("1");
                    }
                }
            }
        });
        et_money_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // Threshold amount: two decimals, capped at 99999, installed when the field
                    // gains focus.
                    et_money_value.setFilters(new InputFilter[]{new DecimalInputFilter(2),
                            new MaxValueInputFilter((double) 99999,true)});
                }
            }
        });
        et_discount_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A negative value is cleared when focus leaves, so checkData sees an empty field
                // instead.
                if (!hasFocus){
                    if (!et_discount_value.getText().toString().equals("")){
                        if (Double.valueOf(et_discount_value.getText().toString()) < 0){
                            ToastUtils.showShortToast("订单优惠大于0");
                            et_discount_value.setText("");
                        }
                    }
                }
            }
        });

        // Default limits for the value field before any type toggle is tapped: two decimals up to
        // 9999. The toggles and getSuccessData replace these filters.
        et_discount_value.setFilters(new InputFilter[]{new DecimalInputFilter(2),
                new MaxValueInputFilter((double) 9999,true)});
        addDisposable(
                RxBus.getInstance().toObservable(CoupontSortEvent.class).i(event -> {
                    // The category picker sends three levels of ids. The deepest non-empty one is
                    // kept: with ids {x, y, ""} the category becomes y. If all three are empty,
                    // the selection and label are cleared and the handler returns early.
                    if (!StringUtils.isEmpty(event.getList_id()[2])){
                        coupontModel.setCategoryId(event.getList_id()[2]);
                    }else {
                        if (!StringUtils.isEmpty(event.getList_id()[1])){
                            coupontModel.setCategoryId(event.getList_id()[1]);
                        }else {
                            if (!StringUtils.isEmpty(event.getList_id()[0])){
                                coupontModel.setCategoryId(event.getList_id()[0]);
                            }else {
                                coupontModel.setCategoryId("");
                                tv_choose.setText("");
                                tv_choose.setTypeface(Typeface.DEFAULT);
                                return;
                            }
                        }
                    }
                    // The label joins the non-empty level names with "/". Names {A, B, ""} give
                    // "A/B". Bold text marks a made selection, and checkDifference and checkData
                    // test that label.
                    List<String> list = new ArrayList<>();
                    for (int i = 0;i < event.getList_name().length;i ++){
                        if (!StringUtils.isEmpty(event.getList_name()[i])){
                            list.add(event.getList_name()[i]);
                        }
                    }
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0;i < list.size();i ++){
                        if (i == 0){
                            stringBuffer.append(list.get(i));
                        }else {
                            stringBuffer.append("/");
                            stringBuffer.append(list.get(i));
                        }
                    }
                    tv_choose.setText(stringBuffer.toString());
                    tv_choose.setTypeface(Typeface.DEFAULT_BOLD);
                }),
                RxBus.getInstance().toObservable(CoupontProductEvent.class).i(event -> {
                    // The product picker's ids and beans replace the current selection. A null or
                    // empty list clears the label, which makes checkData report that no product
                    // was chosen.
                    coupontModel.setProductInfoIds(event.getList_id());
                    list_info = event.getList_info();
                    if (list_info == null || list_info.size() == 0){
                        tv_choose.setText("");
                        tv_choose.setTypeface(Typeface.DEFAULT);
                    }else {
                        tv_choose.setText("已选中" + list_info.size() + "个商品");
                        tv_choose.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }),
                o_2.e(iv_back).k(1, TimeUnit.SECONDS)
                        .i(o -> {
                            // Back via the header icon follows the same path as onBackPressed. If
                            // anything was entered, the user chooses between leaving and running
                            // checkData. Note that saving closes the screen only if validation
                            // passes and createSuccess is later called.
                            if (checkDifference()){
                                new AlertDialog.Builder(this)
                                        .setTitle("提示").setMessage("是否保存优惠券信息？")
                                        .setNegativeButton("不保存", (dialog, which) -> {
                                            dialog.dismiss();
                                            finish();
                                        })
                                        .setPositiveButton("保存", (dialog, which) -> {
                                            checkData();
                                        }).show();
                            }else {
                                finish();
                            }
                        }),

                x0.l(et_coupont_name).a(AndroidSchedulers.mainThread()).v(CharSequence::toString).i(nick -> {
                    // Caps the name at 20 characters. Setting the truncated text fires this
                    // observer again, but with length 20 it does nothing, so it cannot loop.
                    if (nick.length() > 20){
                        ToastUtils.showShortToast("最多20个字");
                        et_coupont_name.setText(nick.substring(0,20));
                        et_coupont_name.setSelection(20);
                    }
                }),
                x0.l(et_coupont_explain).a(AndroidSchedulers.mainThread()).v(CharSequence::toString).i(str -> {
                    // Bold text marks a filled note, the same signal used for the chooser label.
                    // The cap here is 50 characters.
                    if (StringUtils.isEmpty(str)){
                        et_coupont_explain.setTypeface(Typeface.DEFAULT);
                    }else {
                        et_coupont_explain.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    if (str.length() > 50){
                        ToastUtils.showShortToast("最多50个字");
                        et_coupont_explain.setText(str.substring(0,50));
                        et_coupont_explain.setSelection(50);
                    }

                }),
                o_2.e(et_getting_time).k(1, TimeUnit.SECONDS)
                        .i(o -> {
                            // Mode 0 means the take (claim) range and mode 1 the valid (use)
                            // range. The mode decides which pair of date fields and which text box
                            // onTimeSelect updates.
                            timePicker = null;
                            initTimePicker(Calendar.getInstance(),0);
                            timePicker.l();
                        }),
                o_2.e(et_use_time).k(1, TimeUnit.SECONDS)
                        .i(o -> {
                            timePicker = null;
                            initTimePicker(Calendar.getInstance(),1);
                            timePicker.l();
                        }),
                //满减
                o_2.e(tv_coupont_full_reduction).k(1, TimeUnit.SECONDS)
                        .i(o -> {
                            tv_coupont_full_reduction.setBackground(getResources().getDrawable(R.drawable.round_red_white_left_halft));
                            tv_coupont_full_reduction.setTextColor(getResources().getColor(R.color.white));
                            tv_discount.setBackground(getResources().getDrawable(R.drawable.round_white_red_right_halft));
                            tv_discount.setTextColor(getResources().getColor(R.color.red));
                            tv_label_discount1.setText("减");
                            tv_label_discount.setText("元");
                            // Switching type clears the value so an amount cannot be reused as a
                            // rate (for example 50 is far above the 9.9 limit). It also installs
                            // limits for a fixed amount: one decimal, up to 9999.
                            et_discount_value.setHint("1-9999");
                            et_discount_value.setText("");
                            et_discount_value.setFilters(new InputFilter[]{new DecimalInputFilter(1),
                                    new MaxValueInputFilter((double) 9999,true)});
                            type = 1;
                        }),
                //折扣
                o_2.e(tv_discount).k(1, TimeUnit.SECONDS)
                        .i(o -> {
                            tv_coupont_full_reduction.setBackground(getResources().getDrawable(R.drawable.round_white_red_left_halft));
                            tv_coupont_full_reduction.setTextColor(getResources().getColor(R.color.red));
                            tv_discount.setBackground(getResources().getDrawable(R.drawable.round_red_white_right_halft));
                            tv_discount.setTextColor(getResources().getColor(R.color.white));
                            tv_label_discount1.setText("享");
                            tv_label_discount.setText("折");
                            // Switching to a discount rate clears the value and limits input to
                            // one decimal up to 9.9. checkData later divides this by 10.
                            et_discount_value.setHint("0.1-9.9");
                            et_discount_value.setText("");
                            et_discount_value.setFilters(new InputFilter[]{new DecimalInputFilter(1),
                                    new MaxValueInputFilter(9.9,true)});
                            type = 2;
                        }),
                //选择商品或类目
                o_2.e(tv_choose).k(1,TimeUnit.SECONDS)
                        .i(o -> {
                            // The chosen picker depends on the coupon's scope code. The product
                            // picker receives the current beans, ids and model; the category
                            // picker receives only the current category id. Their choices come
                            // back through the two RxBus handlers above.
                            if (coupontModel.getUsed() == 20){
                                Intent intent = new Intent(this, CoupontProductActivity.class);
                                intent.putExtra("info",(Serializable) list_info);
                                intent.putExtra("ids",(Serializable)coupontModel.getProductInfoIds());
                                intent.putExtra("data",coupontModel);
                                startActivity(intent);
                            }else if (coupontModel.getUsed() == 30){
                                Intent intent = new Intent(this, CoupontSortActivity.class);
                                intent.putExtra("data",coupontModel.getCategoryId());
                                startActivity(intent);
                            }
                        }),
                //完成
                o_2.e(tv_finish_create).k(1, TimeUnit.SECONDS)
                        .i(o -> {
                            checkData();
                        })

        );
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast. Order: name, quota,
     * both ranges, threshold, value (must parse to more than 0), then the scope selection, then
     * the date ordering. Only when all checks pass are the values copied into coupontModel and
     * submitted.
     */
    final void checkData(){
        if (StringUtils.isEmpty(et_coupont_name.getText().toString())){
            ToastUtils.showShortToast("优惠券名称不能为空");
            return;
        }
        if (StringUtils.isEmpty(et_setting_num.getText().toString())){
            ToastUtils.showShortToast("发放张数不能为空");
            return;
        }else {
            if (et_setting_num.getText().toString().equals("0")){
                ToastUtils.showShortToast("发放张数不能为0");
                return;
            }
        }
        if (StringUtils.isEmpty(et_getting_time.getText().toString())){
            ToastUtils.showShortToast("领券时间不能为空");
            return;
        }
        if (StringUtils.isEmpty(et_use_time.getText().toString())){
            ToastUtils.showShortToast("用券时间不能为空");
            return;
        }
        if (StringUtils.isEmpty(et_money_value.getText().toString())){
            ToastUtils.showShortToast("请输入订单优惠");
            return;
        }
        if (StringUtils.isEmpty(et_discount_value.getText().toString())){
            ToastUtils.showShortToast("请输入订单优惠");
            return;
        }else {
            // Both empty and non-positive values are rejected; only a positive parsed number
            // continues.
            if (Double.valueOf(et_discount_value.getText().toString()) > 0){

            }else {
                ToastUtils.showShortToast("订单优惠大于0");
                return;
            }
        }
        // Scope 40 needs no selection. For 20 and 30 an empty chooser label means nothing was
        // chosen.
        if (coupontModel.getUsed() == 40){

        }else {
            if (coupontModel.getUsed() == 20){//商品
                if (StringUtils.isEmpty(tv_choose.getText().toString())){
                    ToastUtils.showShortToast("选择商品不能为空");
                    return;
                }
            }else if (coupontModel.getUsed() == 30){//类目
                if (StringUtils.isEmpty(tv_choose.getText().toString())) {
                    ToastUtils.showShortToast("选择类目不能为空");
                    return;
                }
            }
        }
        // compareDates gets the dotted dates kept in the four fields with the same yyyy.MM.dd
        // pattern. A result of -1 is the rejected case, matching the message that the take start
        // must not be after the use start.
        if (DateUtils2.compareDates(gettingStartTime,useingStartTime,"yyyy.MM.dd") == -1){
            ToastUtils.showShortToast("领券开始时间必须早于或等于用券开始时间");
            return;
        }
        if (DateUtils2.compareDates(gettingEndTime,useingEndTime,"yyyy.MM.dd") == -1){
            ToastUtils.showShortToast("领券结束时间必须早于或等于用券结束时间");
            return;
        }
        coupontModel.setName(et_coupont_name.getText().toString());
        coupontModel.setQuota(Integer.valueOf(et_setting_num.getText().toString()));
        // getTime is called on each range text and its two halves are used. Each result is a
        // dashed timestamp ready for the model.
        coupontModel.setTakeStartTime(getTime(et_getting_time.getText().toString())[0]);
        coupontModel.setTakeEndTime(getTime(et_getting_time.getText().toString())[1]);
        coupontModel.setValidStartTime(getTime(et_use_time.getText().toString())[0]);
        coupontModel.setValidEndTime(getTime(et_use_time.getText().toString())[1]);
        // For type 1 the value is a fixed amount sent as typed. For type 2 the displayed rate is
        // divided by 10, so 8.5 is sent as 0.85.
        coupontModel.setType(type == 1? 1:2);
        if (type == 1){
            coupontModel.setUsedAmount(et_discount_value.getText().toString());
        }else if (type == 2){
            coupontModel.setUsedDiscount(AppUtil.divideToString(et_discount_value.getText().toString(),"10"));
        }
        coupontModel.setWithAmount(et_money_value.getText().toString());
        coupontModel.setRemark(et_coupont_explain.getText().toString());
        presenter.create(coupontModel);
    }

    //判断有无有值
    private boolean checkDifference() {
        if (!StringUtils.isEmpty(et_coupont_name.getText().toString())) {
            return true;
        } else if (!StringUtils.isEmpty(et_setting_num.getText().toString()) && !et_setting_num.getText().toString().equals("100")) {
            return true;
        } else if (!StringUtils.isEmpty(et_getting_time.getText().toString())) {
            return true;
        } else if (!StringUtils.isEmpty(et_use_time.getText().toString())){
            return true;
        }else if (!StringUtils.isEmpty(et_money_value.getText().toString())){
            return true;
        }else if (!StringUtils.isEmpty(et_discount_value.getText().toString())){
            return true;
        }else {
            if (coupontModel.getUsed() == 40){

            }else {
                if (!StringUtils.isEmpty(tv_choose.getText().toString())){
                    return true;
                }
            }
        }
        if (!StringUtils.isEmpty(et_coupont_explain.getText().toString())){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Splits "start-end" on "-", which works because both dates are dotted. Each half is converted
     * back to dashes. The start gets " 00:00:00" and the end gets " 24:00:00", so
     * "yyyy.MM.dd-yyyy.MM.dd" becomes start "yyyy-MM-dd 00:00:00" and end "yyyy-MM-dd 24:00:00".
     */
    private String[] getTime(String strTime){
        String[] time = strTime.split("-");
        time[0] = time[0].replaceAll("\\.","-");
        time[0] += " 00:00:00";
        time[1] = time[1].replaceAll("\\.","-");
        time[1] += " 24:00:00";
        return time;
    }

    /**
     * The type parameter hides the coupon-type field, so inside this method type means the range
     * mode: 0 for take, 1 for use. The picker's custom layout supplies two text fields. The wheel
     * writes into whichever field timeStatus selects, and onTimeSelect checks the pair before
     * storing it.
     */
    private void initTimePicker(Calendar endDate,int type) {
        Calendar defaultDate = Calendar.getInstance();
        timePicker = new b(this, new g_2() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // On confirm, both fields return to the normal colour. Then the range must have
                // both ends filled, and the start must not fall after the end (compareDates
                // returning -1 is rejected). Only a valid range is stored in the mode's fields and
                // text box.
                et_startDate.setTextColor(getResources().getColor(R.color.gray_33));
                et_endDate.setTextColor(getResources().getColor(R.color.gray_33));
                if (StringUtils.isEmpty(et_startDate.getText().toString())){
                    ToastUtils.showShortToast("开始时间不能为空");
                }else {
                    if (StringUtils.isEmpty(et_endDate.getText().toString())){
                        ToastUtils.showShortToast("结束时间不能为空");
                    }else {
                        if (DateUtils2.compareDates(et_startDate.getText().toString(),et_endDate.getText().toString(),"yyyy.MM.dd") == -1){
                            ToastUtils.showShortToast("开始时间要少于结束时间");
                        }else {
                            if (type == 0){
                                gettingStartTime = et_startDate.getText().toString();
                                gettingEndTime = et_endDate.getText().toString();
                                et_getting_time.setText(et_startDate.getText().toString()+ "-" + et_endDate.getText().toString());
                            }else if (type == 1){
                                useingStartTime = et_startDate.getText().toString();
                                useingEndTime = et_endDate.getText().toString();
                                et_use_time.setText(et_startDate.getText().toString()+ "-" + et_endDate.getText().toString());
                            }
                            timePicker.b();
                        }
                    }
                }

            }
        })
                .c("")
                .a(0, 0, 0, 0, 0, 0)
                .a(WheelView.DividerType.WRAP)
                .e(Color.WHITE)
                .a(defaultDate)
                .a(endDate, null)
                .d(true)
                .a(R.layout.dialog_coupont_timepicker, new h.e.a.e.a() {
                    @Override
                    public void customLayout(View v) {
                        // Cancel and finish are wired to the picker's own methods. Finish leads to
                        // onTimeSelect above, where the range is validated.
                        TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
                        cancel.setOnClickListener(v1 -> timePicker.b());
                        TextView finish = (TextView) v.findViewById(R.id.tv_finish);
                        finish.setOnClickListener(v1 -> {
                            timePicker.n();
                        });
                        et_startDate = (EditText) v.findViewById(R.id.et_start_date);
                        // Tapping a field makes it the active target (timeStatus) and highlights
                        // it in red, while the other field goes back to grey.
                        et_startDate.setOnClickListener(v1 -> {
                            et_startDate.setHintTextColor(getResources().getColor(R.color.red_440));
                            et_startDate.setTextColor(getResources().getColor(R.color.red_440));
                            et_endDate.setTextColor(getResources().getColor(R.color.gray_33));
                            et_endDate.setHintTextColor(getResources().getColor(R.color.gray_33));
                            timeStatus = 0;
                        });
                        et_endDate = (EditText) v.findViewById(R.id.et_end_time);
                        et_endDate.setOnClickListener(v1 -> {
                            et_endDate.setHintTextColor(getResources().getColor(R.color.red_440));
                            et_endDate.setTextColor(getResources().getColor(R.color.red_440));
                            et_startDate.setHintTextColor(getResources().getColor(R.color.gray_33));
                            et_startDate.setTextColor(getResources().getColor(R.color.gray_33));
                            timeStatus = 1;
                        });
                        // The empty listener makes the container clickable, so taps on its blank
                        // areas are consumed by it instead of reaching views behind it.
                        ll_timepicker = (LinearLayout) v.findViewById(R.id.ll_timepicker);
                        ll_timepicker.setOnClickListener(v1 -> {

                        });
                        et_startDate.requestFocus();
                    }
                })
                .a(new boolean[]{true, true, true, false, false, false})
                .a("", "", "", "", "", "")
                .g(5)
                .a(2.0f)
                .f(false)
                .d(Gravity.CENTER)
                .a(true)

                .a(new f_2() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Each wheel change is formatted as yyyy.MM.dd, the same dotted pattern
                        // that checkData and getTime expect. It is written into the active field
                        // only.
                        String strDate = DateUtils.formatDate(date, "yyyy.MM.dd");
                        if (timeStatus == 0) {
                            et_startDate.setTextColor(getResources().getColor(R.color.red_440));
                            et_endDate.setTextColor(getResources().getColor(R.color.gray_33));
                            et_startDate.setText(strDate);
                        } else if (timeStatus == 1) {
                            et_startDate.setTextColor(getResources().getColor(R.color.gray_33));
                            et_endDate.setTextColor(getResources().getColor(R.color.red_440));
                            et_endDate.setText(strDate);
                        }
                    }
                }).a();

        // The dialog is pinned to the bottom at full width with a light dim, when the picker
        // provides a dialog and window.
        Dialog mDialog = timePicker.d();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePicker.e().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom后在底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        coupontModel = (CoupontModel) getIntent().getSerializableExtra("data");
        id = coupontModel.getId();
        if (coupontModel.getUsed() == 40){
            ll_coupon_choose.setVisibility(View.GONE);
        }else {
            ll_coupon_choose.setVisibility(View.VISIBLE);
            if (coupontModel.getUsed() == 20){
                tv_choose.setHint("请选择可使用优惠的商品");
            }else if (coupontModel.getUsed() == 30){
                tv_choose.setHint("请选择可使用优惠的类目");
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .keyboardMode(16).init();
        // An empty id means a new coupon; otherwise this screen edits an existing one.
        if (StringUtils.isEmpty(id)){
            title.setText("创建优惠券");
        }else {
            title.setText("编辑优惠券");
        }
        // The bottom submit button is hidden while the soft keyboard is open and shown again when
        // it closes.
        SoftKeyboardWatcher.attach(getWindow().getDecorView(), new SoftKeyboardWatcher.SoftKeyboardListener() {
            @Override
            public void keyBoardShow(int i) {
                tv_finish_create.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int i) {
                tv_finish_create.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Only edits fetch data; the presenter's answer arrives in getSuccessData.
        if (!StringUtils.isEmpty(id)){
            presenter.getData(id);
        }
    }

    @Override
    public void msg(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void onBackPressed() {
        // Same confirm-or-leave flow as the header back icon: a form with content asks first,
        // while an empty form closes at once.
        if (checkDifference()){
            new AlertDialog.Builder(this)
                    .setTitle("提示").setMessage("是否保存优惠券信息？")
                    .setNegativeButton("不保存", (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .setPositiveButton("保存", (dialog, which) -> {
                        checkData();
                    }).show();
        }else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_coupont_create;
    }
}
