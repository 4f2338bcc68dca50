/*
 * Shows a horizontally paged carousel of promotion posters for the current salesman, with a dot
 * indicator and buttons that share, save or copy a registration link. initVariables requests the
 * poster list, wraps each entry in an AdapterItem through processData, hands the items to the
 * adapter and sizes the dot indicator. The scroll listener set up in initRecycleview keeps the dot
 * selection in step with the poster that snaps into view. The share and save handlers read that
 * dot position to pick which poster bitmap to use, so the indicator doubles as the record of the
 * current page.
 */
package com.example.zzproduct.mvp.view.activity.workercenter;

import com.rxjava.rxlife.RxLife;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import app.base.AdapterItem;
import app.base.BaseActivity;
import com.example.zzproduct.R;
import app.image.GlideApp;
import com.example.zzproduct.mvp.model.bean.SpreadWorkerBean;
import com.example.zzproduct.mvp.view.adapter.AdaterSpread;
import app.error.ApiException;
import app.util2.AppUtil;
import app.util2.ImageSaver;
import app.util2.SpUtils;
import app.ui.popup.SpaceItemDecoration;
import app.util2.ToastUtils;
import app.util2.WeChatShare;
import com.example.zzproduct.views.DoTView2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import q.j.f.c0;
import app.worker.navigation.SpreadWorkerNavigator;

public class SpreadWorkerActivity extends BaseActivity {

     
    @Bind(R.id.rv_worker_spread)
    public RecyclerView rv_worker_spread;     
    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView title;     
    @Bind(R.id.iv_worker_webchat)
    public ImageView iv_worker_webchat;
    @Bind(R.id.iv_worker_pyq)
    public ImageView iv_worker_pyq;
    @Bind(R.id.iv_worker_save)
    public ImageView iv_worker_save;
    @Bind(R.id.iv_worker_copy)
    public ImageView iv_worker_copy;
    @Bind(R.id.iv_right_1)
    public ImageView iv_right;
    @Bind(R.id.dotView)
    public DoTView2 dotView;


    /**
     * Created empty in initRecycleview and filled only when the poster response succeeds; the
     * share and save handlers ask it for the poster at the current dot position.
     */
    public AdaterSpread adater;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_spread_worker;
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // The response is accepted only when both the code is 200 and isSuccess() is true; any
        // other response shows the server's message as a toast. RxLife.asOnMain ties the
        // subscription to this activity's lifecycle and delivers the result on the main thread.
        c0                 .e("/zwx-system/sysSalesmanSetting/getSalesmanExtension", new Object[0])
                         .c(SpreadWorkerBean.class)

                           .g(new Consumer<io.reactivex.disposables.Disposable>() {
                               @Override
                               public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {

                               }
                           })
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    if (data.getCode()==200&&data.isSuccess()){
                        // getStyleJson() is passed as an untyped object and cast to a list inside
                        // processData, so each style entry becomes one adapter page in server
                        // order.
                        adater.setNewData(processData(data.getData().getStyleJson()));
                        // The four sizes are given in dp (3, 3, 6 and 2) and converted to pixels
                        // for this screen before being passed to the indicator.
                        dotView.a(AppUtil.dpToPx2(this,3.0F),
                                AppUtil.dpToPx2(this,3.0F),AppUtil.dpToPx2(this,6.0F)
                                ,AppUtil.dpToPx2(this,2.0F));
                        // The indicator gets one dot per poster, with the same count the adapter
                        // received, and starts on index 0.
                        dotView.a(data.getData().getStyleJson().size(),0 );
                        // With three or more posters the list scrolls to the second one and the
                        // dot follows, so the first screen shows a neighbour on each side. With
                        // one or two posters it stays on index 0.
                        if (data.getData().getStyleJson().size()>2){
                            rv_worker_spread.smoothScrollToPosition(1);
                            dotView.setSelectPosition(1);
                        }
                    }   else {
                        ToastUtils.showShortToast(data.getMsg());
                    }
                },SpreadWorkerNavigator.INSTANCE);
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar     .with(this)
                         .statusBarDarkFont(true)
                         .statusBarColor(R.color.white)
                         .keyboardMode(16)
                        .init();
        title.setText("推广海报");
        iv_right.setVisibility(View.VISIBLE);
        GlideApp   .with(this)
                        .a(R.mipmap.icon_question)
                        .e(AppUtil.                  dpToPx2(this,19.0F),
                                AppUtil.dpToPx2(this,19.0F))
                      .e() .a(iv_right);
        initRecycleview();
    }
    /**
     * The horizontal layout plus PagerSnapHelper makes each fling settle on a single poster. The
     * item decoration spaces the pages apart, and the adapter starts with an empty list until the
     * request fills it.
     */
    private void initRecycleview() {
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        rv_worker_spread .setLayoutManager(linearLayoutManager);
        rv_worker_spread.addItemDecoration(new SpaceItemDecoration());
       new PagerSnapHelper().attachToRecyclerView(rv_worker_spread);
        adater =new AdaterSpread(new ArrayList<>(),this);
        rv_worker_spread.setAdapter(adater);
        rv_worker_spread.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取正在屏幕中显示的第一个完全的图片新的位置
                    int firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    // Runs only once scrolling has fully stopped, so the dot changes once per
                    // page. With 3 posters and the third fully visible, position 2 % 3 gives 2 and
                    // the third dot is selected.
                    int selectPosition=(firstVisibleItemPosition) % adater.getItemCount();
                    dotView.setSelectPosition(selectPosition );
                }
            }
        });
    }
    @Override
    public void initListener() {
        super.initListener();
        // Each handler is built from one view and a one-second value, and all of them are handed
        // to addDisposable together.
        addDisposable(
                o_2
                        .e(iv_back)
                        .k(1, TimeUnit.SECONDS)
                        .i(obj ->{
                            finish();
                        }),
                o_2
                        .e(iv_worker_webchat)
                        .k(1, TimeUnit.SECONDS)
                        .i(obj ->{
                            // The two share buttons differ only in the boolean passed to
                            // shareImage, false here and true for iv_worker_pyq. Both send the
                            // bitmap of the poster at the indicator's current position.
                            WeChatShare.getInstance(this)
                                    . shareImage(false,
                                            ImageSaver.loadBitmap(adater.
                                                            getSharePic(dotView
                                                                    .getCurrentposition())));

                        }),
                o_2
                        .e(iv_worker_pyq)
                        .k(1, TimeUnit.SECONDS)
                        .i(obj ->{
                            WeChatShare.getInstance(this)
                                    .shareImage(true,
                                            ImageSaver.loadBitmap(adater.
                                                    getSharePic(dotView
                                                            .getCurrentposition())));

                        }),
                  o_2
                          .e(iv_worker_save)
                          .k(1, TimeUnit.SECONDS)
                          .a(new RxPermissions(this).ensure
                                  (Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                          Manifest.permission.READ_EXTERNAL_STORAGE))
                          .i(granted->{
                             // RxPermissions.ensure emits true only if both storage permissions
                             // are granted; only then is the current poster's bitmap saved and a
                             // success toast shown, otherwise the user is asked to enable
                             // permissions.
                             if (granted){
                                 ImageSaver.
                                         saveImage(this,ImageSaver.loadBitmap(adater
                                                 .getSharePic(dotView
                                                         .getCurrentposition())));
                                 ToastUtils.showShortToast("保存成功");

                             }    else {
                                 Toast.makeText(this,"请先开启权限",Toast.LENGTH_SHORT).show();
                             }
                          }),
                o_2
                          .e(iv_worker_copy)
                          .k(1, TimeUnit.SECONDS)
                          .i(obj->{

                              // The link carries tenantCode, salesmanId, app_name and company, in
                              // that order. The values are read from SpUtils under the keys shown;
                              // all but tenantCode are URL-encoded.
                              StringBuffer copyStringBuff=  new StringBuffer();
                              copyStringBuff.append("https://app-h5.service.example/agentRegister")
                                      .append("?tenantCode=")
                                      .append(SpUtils.getString("Tenant-Code") )
                                      .append("&salesmanId=")
                                      .append(Uri.encode(SpUtils.getString
                                              ("WORKER_ID")))
                                      .append("&app_name=")
                                      .append(Uri.encode(SpUtils.getString("APP_NAME")))
                                      .append("&company=")
                                      .append(Uri.encode(SpUtils.getString
                                              ("COMPANY_NAME" )));
                              // The assembled URL is handed to AppUtil.copyTextWithToast together
                              // with this activity.
                              AppUtil.copyTextWithToast(
                                      this, copyStringBuff.toString());
                          }),

         o_2  .e(iv_right)
                 .k(1,TimeUnit.SECONDS)
                 .i(obj->{
                     // The "data" extra becomes the type parameter that WorkerRuleActivity sends
                     // with its rule request, so this button opens the invitation rules.
                     Intent intent =new Intent(SpreadWorkerActivity.this,
                             WorkerRuleActivity.class);
                     intent.putExtra("data","INVITATION_SALESMAN_RULE");
                     startActivity(intent);
                 }));
    }

    /**
     * Wraps every element of the list in an AdapterItem of view type 1, keeping the order. An
     * empty list yields no pages.
     */
    private List<AdapterItem> processData(Object o) {
        List<?> workerSpreadList=
                (List<?>) o  ;
        List<AdapterItem> adapterItems =new ArrayList<>();
        for (int i = 0; i <workerSpreadList.size() ; i++) {

            adapterItems.add(new AdapterItem(1,workerSpreadList.get(i)));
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
