/*
 * Shows the user's printers in a list and lets them add, edit, delete and test-print a printer.
 * The presenter fetches the list from loadData, pull-to-refresh, refresh() and any RefreshPrinter
 * event on RxBus, and hands the result back through showData or failData. showData switches
 * between the empty layout and the list, and processData wraps the entries for AdapterPrinter.
 * Child clicks on an item open the edit screen, a confirm-delete dialog or a test print, while the
 * bottom dialog built once in initView opens the scanner or manual-add screens.
 */
package com.example.zzproduct.mvp.view.activity.print;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.R;
import com.example.zzproduct.data.sent.RefreshPrinter;
import com.example.zzproduct.mvp.model.bean.MyPrinterBean;
import com.example.zzproduct.mvp.presenter.printer.MyPrintertPresenter;
import com.example.zzproduct.mvp.presenter.printer.MyPrintertView;
import com.example.zzproduct.mvp.view.adapter.AdapterPrinter;
import com.example.zzproduct.ui.activity.WebViewActivity;

import h.d.a.a.n_2;
import app.base.AdapterItem;
import app.base.BaseActivity;
import app.image.GlideApp;
import app.inject.BindPresenter;
import app.util2.AppUtil;
import app.util2.RxBus;
import app.util2.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import h.p.a.f.o_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyPrinterActivity extends BaseActivity implements MyPrintertView {

    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.rv_my_printer)
    public RecyclerView rv_my_printer;
    @Bind(R.id.srl_my_printer)
    public SwipeRefreshLayout srl_my_printer;
    @Bind(R.id.rl_my_printer_empty)
    public RelativeLayout rl_my_printer_empty;
    @Bind(R.id.tv_add_printer)
    public TextView tv_add_printer;
    @Bind(R.id.iv_right_1)
    public ImageView iv_right;

    /**
     * Stays null until initRecycleView runs inside initView, so showData and the item listeners
     * rely on initView having run first.
     */
    public AdapterPrinter adapterPrinter = null;
    /**
     * Built once by initDialog and shown again on each tap of the add button rather than rebuilt.
     */
    public TDialog dialog;

    @BindPresenter
    public MyPrintertPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_printer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .keyboardMode(16)
                .init();
        tv_title.setText("我的打印机");

        initRecycleView();

        initDialog();

        iv_right.setVisibility(View.VISIBLE);
        // The help icon is scaled to a 17.5dp square, converted to pixels for this screen's
        // density by dpToPx2.
        GlideApp.with(this).load(R.mipmap.icon_question).override(AppUtil.dpToPx2(this,17.5f),
                AppUtil.dpToPx2(this,17.5f)).into(iv_right);

    }

    private void initDialog() {
        dialog = new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_printer)
                .setScreenWidthAspect(this, 1.0f)
                .setHeight(-1)
                .setDimAmount(0.3f)
                .setCancelableOutside(true)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.rl_scrand_add, R.id.tv_hand_add, R.id.tv_cancel)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, TDialog popupWindow) {
                        // Each of the three ids registered with addOnClickListener ends by
                        // dismissing the sheet, and the two add options first start their own
                        // screen.
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                popupWindow.dismiss();
                                break;

                            case R.id.rl_scrand_add:
                                startActivity(new Intent(MyPrinterActivity.this, ScannerActivity.class));
                                popupWindow.dismiss();
                                break;

                            case R.id.tv_hand_add:
                                startActivity(new Intent(MyPrinterActivity.this, HandPrinterActivity.class));
                                popupWindow.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back-key event (repeat count 0) closes the dialog and is
                // consumed, so key repeats from a held button fall through to normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    return true;//不在执行后续操作
                } else {
                    return false;//正常的操作
                }

            }
        }).create();
    }

    private void initRecycleView() {
        rv_my_printer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The guard stops a second decoration from stacking on the same RecyclerView if this setup
        // runs again.
        if (rv_my_printer.getItemDecorationCount() == 0)
        {
            rv_my_printer.addItemDecoration(new n_2(0, 44));
        }

        adapterPrinter = new AdapterPrinter(new ArrayList<>());
        rv_my_printer.setAdapter(adapterPrinter);

        srl_my_printer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared at once rather than when the response arrives, so a slow
                // or failed request never leaves it spinning.
                srl_my_printer.setRefreshing(false);
                presenter.getData();
            }
        });

        adapterPrinter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list, where each entry is an AdapterItem
                // whose content is the DataBean that processData put there.
                MyPrinterBean.DataBean dataBean = (MyPrinterBean.DataBean) ((AdapterItem)adapterPrinter.getData()
                        .get(position)).getContent();
                switch (view.getId()) {
                    case R.id.rl_printer_item:
                        Intent intent=new Intent(MyPrinterActivity.this, HandPrinterActivity.class);
                        // Opens the same screen as the manual-add option, here with the tapped
                        // printer's bean passed under the "data" extra.
                        intent.putExtra("data",dataBean);
                        startActivity(intent);
                        break;

                    case R.id.rl_printer_delete:
                        // Nothing is deleted yet: the request goes out only when the user presses
                        // confirm in the dialog that deletePrinter builds.
                        deletePrinter(dataBean.getId());
                        break;

                    case  R.id.rl_printer_test:
                        // The test print identifies the printer by its machine code, not by the id
                        // used for deletion.
                        presenter.printerTest(dataBean.getMachineCode());
                        break;

                }
            }
        });

    }

    /**
     * Builds a new confirm dialog on every call; id is final so the click listener can capture it.
     * Taps outside do not close it, leaving only cancel, confirm or the back key.
     */
    private void deletePrinter(final String id) {

        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.popup_pay_order)
                .setScreenWidthAspect(this, 0.75f)
                .setHeight(-1)
                .setDimAmount(0.3f)
                .setCancelableOutside(false)
                .setGravity(Gravity.CENTER)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder holder) {
                        holder.setText(R.id.tv_popu_content, "确定删除打印机？");
                        holder.setText(R.id.tv_dimiss, "取消");
                        holder.setText(R.id.tv_contine, "确认");
                    }
                }).addOnClickListener(R.id.tv_dimiss, R.id.tv_contine)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, TDialog popupWindow) {
                        switch (view.getId()) {
                            case R.id.tv_dimiss:
                                popupWindow.dismiss();
                                break;

                            case R.id.tv_contine:
                                // Confirm sends the delete for the captured id to the presenter,
                                // then closes the dialog.
                                presenter.deletePrinter(id);
                                popupWindow.dismiss();
                                break;

                            default:
                                break;
                        }
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    return true;//不在执行后续操作
                } else {
                    return false;//正常的操作
                }

            }
        }).create().show();
    }


    @Override
    public void initListener() {
        super.initListener();

        // A RefreshPrinter event posted on RxBus from anywhere reloads the list, so other screens
        // can make this one refetch without a direct reference.
        addDisposable(RxBus.getInstance().toObservable(RefreshPrinter.class)
                .i(refreshPrinter -> {
                    presenter.getData();
                }));

        addDisposable(o_2.e(iv_back).k(1, TimeUnit.SECONDS)
                .i(aVoid -> finish()));

        addDisposable(o_2.e(tv_add_printer).k(1, TimeUnit.SECONDS)
                .i(aVoid -> {
                    dialog.show();
                }));

        // The question icon opens a fixed help page in WebViewActivity.
        addDisposable(o_2.e(iv_right).k(1, TimeUnit.SECONDS)
                .i(v-> {
                    WebViewActivity.start(MyPrinterActivity.this, "", "http://static.example/H5/htm/Untitled.html");
                }));
    }

    @Override
    public void loadData() {
        super.loadData();
        presenter.getData();
    }

    @Override
    public void showData(MyPrinterBean response) {
        // Both the 200 code and the success flag are required; any other response leaves the
        // screen unchanged and shows no message.
        if (response.getCode() == 200 && response.isSuccess())
        {
            // With zero printers the list is hidden and the placeholder shown, and the adapter
            // keeps whatever rows it already held.
            if (response.getData().size() == 0) {
                rl_my_printer_empty.setVisibility(View.VISIBLE);
                rv_my_printer.setVisibility(View.GONE);
            } else {
                rl_my_printer_empty.setVisibility(View.GONE);
                rv_my_printer.setVisibility(View.VISIBLE);
                adapterPrinter.setNewData(processData(response));
            }
        }
    }

    @Override
    public void failData(String code) {
        // The string passed in is shown as-is in a short toast.
        ToastUtils.showShortToast(code);
    }

    /**
     * Casts content to MyPrinterBean and keeps at most its first two printers, each wrapped as an
     * AdapterItem of type 1. For example, a response with 5 printers yields 2 items, and one with
     * 1 printer yields 1.
     */
    private List<AdapterItem> processData(Object content) {

        List<MyPrinterBean.DataBean> datas = ((MyPrinterBean) content).getData();

        List<AdapterItem> items = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (i < 2)
            {
                items.add(new AdapterItem(1,datas.get(i)));
            }
        }

        return items;
    }


    @Override
    public void refresh() {
        // The view-interface refresh callback simply refetches the whole list.
        presenter.getData();
    }
}
