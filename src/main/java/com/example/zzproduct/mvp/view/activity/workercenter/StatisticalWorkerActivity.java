/*
 * Lists the salesman's performance records for a date range, opening on the range from the first
 * day of the current month to today. initView builds the month picker and the list first, then
 * sets startTime and endTime and calls getData, which posts the range and swaps between the list
 * and an empty-state layout. Choosing a month in the picker rewrites both bounds to that whole
 * month and calls getData again. The calendar icon at the top right opens the picker.
 */
package com.example.zzproduct.mvp.view.activity.workercenter;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.contrarywind.view.WheelView;
import app.base.AdapterItem;
import app.base.BaseActivity;
import com.example.zzproduct.R;
import app.image.GlideApp;
import com.example.zzproduct.mvp.model.bean.StatisticalBean;
import com.example.zzproduct.mvp.view.adapter.AdapterStatistical;
import app.error.ApiException;
import app.util2.AppUtil;
import app.util2.DateUtils;
import app.util2.ToastUtils;

import android.support.annotation.Nullable;

import h.e.a.e.g_2;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import q.j.f.c0;
import app.worker.navigation.StatisticalWorkerNavigator;

public class StatisticalWorkerActivity extends BaseActivity {


    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView title;
    @Bind(R.id.rv_statistical)
    public RecyclerView rv_statistical;
    @Bind(R.id.iv_right_1)
    public ImageView iv_right;
    @Bind(R.id.rl_empty_statistical)
    public RelativeLayout rl_empty_statistical;



    /**
     * Built once in initTimePicker; the top-right icon handler and the picker's own finish button
     * both act on this instance.
     */
    public h.e.a.g.c_2 timePicker = null;

    //适配器
    public AdapterStatistical adapter = null;

    //开始时间
    public String startTime = null;

    //结束时间
    public String endTime = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistical_worker;
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .keyboardMode(16)
                .init();
        title.setText("业绩统计");
        iv_right.setVisibility(View.VISIBLE);
        GlideApp.with(this).a(R.mipmap.icon_calendar).
                e( AppUtil.dpToPx2(this, 22.0F),
               AppUtil.dpToPx2(this, 22.0F)).e().a(iv_right);


        // The picker and the adapter are created before getData runs, because the response
        // callback writes into the adapter.
        initTimePicker();
        initRecycleView();
        //初始化开始时间
        startTime = Calendar.getInstance().get(Calendar.YEAR) + "-" + (Calendar.getInstance().
                get(Calendar.MONTH) + 1) + "-01";
        //初始化结束时间
        endTime = DateUtils.
                formatDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
        // The default range runs from the first of the month to today. The month is not
        // zero-padded on this path (March gives "-3-01"), whereas onTimeSelect pads it to
        // "-03-01".
        getData();

    }
    /**
     * Sends the current startTime and endTime fields, so every caller sets them first. A
     * successful empty list hides the RecyclerView and shows rl_empty_statistical; a non-empty one
     * does the reverse and replaces the adapter data. A failed code shows the server message as a
     * toast.
     */
    public void    getData(){
        c0         .e("/zwx-order/bizextendorderrecord/performancePage", new Object[0])
                .a("startTime", (Object) startTime)
                .a("endTime", (Object) endTime)
                .c(StatisticalBean.class)
                .g(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    if (data.getCode()==200&&data.isSuccess()){
                        if (data.getData().size()==0){
                            rv_statistical.setVisibility(View.GONE);
                            rl_empty_statistical.setVisibility(View.VISIBLE);
                        }else {
                            rv_statistical.setVisibility(View.VISIBLE);
                            rl_empty_statistical.setVisibility(View.GONE);
                            adapter.setNewData(processData(data.getData()));
                        }
                    }    else {
                        ToastUtils.showShortToast(data.getMsg());
                    }
                },StatisticalWorkerNavigator.INSTANCE);
    }
    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        //设置当前的年月日为当前系统时间
        Calendar selectedDate = Calendar.getInstance();
        //设置开始的年月日时分秒
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January. The upper bound is the same
        // Calendar object as the initial selection, the current moment.
        startDate.set(2020, 0, 1);
        //设置结束的年月日时分秒
        Calendar endDate = selectedDate;
        //时间选择器
        timePicker = new h.e.a.c.b(this, new g_2() {
         @Override
         public void onTimeSelect(Date date, View v) {
             Calendar timeCalendar = Calendar.getInstance();
             timeCalendar.setTime(date);
             //获取月份
             int month = timeCalendar.get(Calendar.MONTH) + 1;
             //如果月小于10，前面加"0"
             if (month < 10) {
                 startTime = timeCalendar.get(Calendar.YEAR) + "-0" + month + "-01";
             } else {
                 startTime = timeCalendar.get(Calendar.YEAR) + "-" + month + "-01";
             }

             //设置结束时间为当月的最后一天
             endTime = DateUtils.getMonthEnd
                     (timeCalendar.get(Calendar.YEAR), timeCalendar.get(Calendar.MONTH) + 1);

             //请求用户业绩统计:联网
             getData();
         }
     }).a(0, 0, 0, 0, 0, 0).
                a(WheelView.DividerType.WRAP).
                e(-1).a(selectedDate).
                a(startDate, endDate).
                d(true).
                a(R.layout.dialog_worker_statistical, new h.e.a.e.a() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_finish = v.findViewById(R.id.tv_finish);
                        // The custom layout's finish text calls the picker's two methods in a
                        // fixed order.
                        tv_finish.setOnClickListener(v1 -> {
                            timePicker.n();
                            timePicker.b();
                        });
                    }
                }).a(new boolean[]{true, true, false, false, false, false}).
                a("", "", "", "", "", "").
                g(5).
                a(2.0F).
                f(false).
                d(17).a(true).a();
        //获得时间选择器对应的Dialog
        Dialog dialog = timePicker.d();

        // The bottom layout is applied only when the picker has a dialog and that dialog has a
        // window. The content is stretched to full width with zero side margins, pinned to the
        // bottom, and the area behind it is dimmed to 0.3.
        if (dialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePicker.e().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * 初始化Recycleview
     */
      private void initRecycleView() {

          // A vertical list whose adapter starts empty; getData replaces its contents on each
          // successful response.
          rv_statistical.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
          adapter = new AdapterStatistical(new ArrayList<>());
          rv_statistical.setAdapter(adapter);

    }

    @Override
    public void initListener() {
        super.initListener();
        addDisposable(
                o_2
                        .e(iv_back)
                        .k(1, TimeUnit.SECONDS)
                        .i(obj -> {
                                    finish();
                                }
                        ),
                o_2
                        .e(iv_right)
                        .k(1, TimeUnit.SECONDS)
                        .i(obj -> {
                            // Opens the month picker; a selection there refreshes the list through
                            // onTimeSelect.
                            timePicker .l();

                        })
        );
    }


    /**
     * Wraps each record in an AdapterItem of view type 1, keeping the server's order.
     */
    public List<AdapterItem> processData(Object o) {

        List<?> dataBeans=
                (List<?>) o;
        List<AdapterItem> adapterItems =new ArrayList<>();
        for (int i = 0; i <dataBeans.size() ; i++) {

            adapterItems.add(new AdapterItem(1,dataBeans.get(i)));
        }
        return adapterItems;
    }
    /**
     * Shows the exception's message as a short toast.
     */
    public static void showErrorToast(ApiException e) throws Exception {
        ToastUtils.showShortToast(e.getMessage());
    }




}
