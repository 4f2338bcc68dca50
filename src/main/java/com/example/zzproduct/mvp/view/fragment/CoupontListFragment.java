/*
 * Lists the coupons of one status page by page, with pull-to-refresh, load-more and per-coupon
 * actions: void, stop, delete, edit, view and share. newInstance stores the status. initVariables
 * reads it and asks CoupontListPresenter for page 1, and results arrive through the
 * CoupontListView callbacks such as showData, stopSuccess, deleteSuccess and getQRCode. The fields
 * current and page are shared by the refresh, load-more and showData paths. Poster sharing is a
 * round trip: the share dialog requests a QR code, and getQRCode then opens the poster dialog.
 */
package com.example.zzproduct.mvp.view.fragment;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.coupon.AdapterFragmentCoupont;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.CouponListBean;
import com.example.zzproduct.mvp.model.bean.CoupontModel;
import com.example.zzproduct.mvp.model.bean.CoupontProductModel;
import com.example.zzproduct.mvp.presenter.Coupont.CoupontListPresenter;
import com.example.zzproduct.mvp.presenter.Coupont.CoupontListView;
import com.example.zzproduct.mvp.view.activity.Coupont.CoupontCreateActivity;
import com.example.zzproduct.mvp.view.activity.Coupont.CoupontDetailActivity;
import com.example.zzproduct.views.NestRecycleview;

import app.base.AdapterItem;
import app.image.GlideApp;
import app.util2.AppUtil;
import app.util2.ImageSaver;
import app.util2.ToastUtils;
import app.util2.WeChatShare;
import app.base.ui.BaseLazyFragment;
import app.inject.BindPresenter;
import app.ui.popup.SpaceItemDecoration;
import android.support.annotation.Nullable;

import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import h.f.a.t.q.c.l_2;
import h.f.a.x.g_2;

import java.util.ArrayList;
import java.util.List;

public class CoupontListFragment extends BaseLazyFragment implements CoupontListView {
    @Bind(R.id.rl_coupont_empty)
    public RelativeLayout rl_coupont_empty;
    @Bind(R.id.rv_coupont)
    public NestRecycleview rv_coupont;
    @Bind(R.id.srl_coupont)
    public SwipeRefreshLayout srl_coupont;
    @BindPresenter
    public CoupontListPresenter presenter;
    /**
     * These status values also serve as adapter view types in processData. status stays 0 until
     * initVariables reads the argument.
     */
    public static final int FRAGMENT_COUPONT = 1;
    public static final int FRAGMENT_COUPONT_ING = 2;
    public static final int FRAGMENT_COUPONT_OVER = 3;
    public int status = 0;
    /**
     * current is the page last requested, starting at 1. page is the total page count reported by
     * the latest showData.
     */
    public int current = 1;
    public int page = 1;
    public AdapterFragmentCoupont adapterFragmentCoupont = null;

    public static CoupontListFragment newInstance(int status) {
        CoupontListFragment fragment = new CoupontListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupont_list;
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // Requests page 1 as soon as the status is known.
        status = getArguments().getInt("data");
        presenter.getData(status, current);
    }

    @Override
    public void initView() {
        super.initView();
        rv_coupont.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapterFragmentCoupont = new AdapterFragmentCoupont(new ArrayList<>());
        // Adds the 12dp spacing only when the RecyclerView has no decoration yet, so running
        // initView again on the same view does not stack extra gaps between cards.
        if (rv_coupont.getItemDecorationCount()==0){
            rv_coupont.addItemDecoration(new SpaceItemDecoration(0, AppUtil.dpToPx2(getActivity(), 12.0f)));
        }
        rv_coupont.setAdapter(adapterFragmentCoupont);
        srl_coupont.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once, not after the reload. Resetting current to
                // 1 makes showData replace the list instead of appending to it.
                srl_coupont.setRefreshing(false);
                current = 1;
                presenter.getData(status,current);
            }
        });

        adapterFragmentCoupont.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with page = 3, reaching the end requests page 2 and then page 3. Once
                // current is 3, the check fails and the adapter is told there is no more data.
                if (current < page) {
                    current += 1;
                    presenter.getData(status , current);
                } else {
                    adapterFragmentCoupont.loadMoreEnd();
                }
            }
        }, rv_coupont);

        adapterFragmentCoupont.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, whose AdapterItems wrap the
                // CoupontProductModel records passed through processData.
                CoupontProductModel model = (CoupontProductModel) ((AdapterItem) adapterFragmentCoupont.getData().get(position)).getData();
                Intent intent;
                switch (view.getId()) {
                    // Voiding uses the same confirmation and presenter stop call as stopping, with
                    // a different message.
                    case R.id.tv_to_void://作废
                        StopCoupont("确定作废该优惠券吗", model.getId(), position);
                        break;
                    case R.id.tv_coupont_form:
                        ToastUtils.showShortToast("功能正在开发");
                        break;
                    case R.id.tv_coupont_stop:
                        StopCoupont("确定停止该优惠券？停止后不影响已领取优惠券的使用", model.getId(), position);
                        break;
                    case R.id.tv_coupont_delete://删除优惠券
                        DeleteCoupont(model.getId(), position);
                        break;
                    case R.id.tv_coupont_edit://编辑优惠券
                        // Only the id and the used value are copied into the CoupontModel passed
                        // to CoupontCreateActivity under "data".
                        CoupontModel coupontModel = new CoupontModel();
                        coupontModel.setId(model.getId());
                        coupontModel.setUsed(model.getUsed());
                        intent = new Intent(getActivity(), CoupontCreateActivity.class);
                        intent.putExtra("data", coupontModel);
                        startActivity(intent);
                        break;
                    // The card body and the check button both open CoupontDetailActivity with the
                    // coupon id under "id".
                    case R.id.cl_coupont_detail:
                        intent = new Intent(getActivity(), CoupontDetailActivity.class);
                        intent.putExtra("id", model.getId());
                        startActivity(intent);
                        break;
                    case R.id.tv_coupont_check:
                        intent = new Intent(getActivity(), CoupontDetailActivity.class);
                        intent.putExtra("id", model.getId());
                        startActivity(intent);
                        break;
                    case R.id.tv_coupont_share://分享优惠券
                        new TDialog.Builder(getActivity().getSupportFragmentManager())
                                .setScreenWidthAspect(getActivity(), 1.0f)
                                .setLayoutRes(R.layout.dialog_coupont_list)
                                .setCancelableOutside(false)
                                .addOnClickListener(R.id.tv_cancel, R.id.iv_webchat, R.id.iv_pyq, R.id.iv_haibao)
                                .setOnViewClickListener(new OnViewClickListener() {
                                    @Override
                                    public void onViewClick(BindViewHolder view, View v2, TDialog tip) {
                                        switch (v2.getId()) {
                                            // Shares the coupon as a mini program card, with the
                                            // coupon id as the extra data.
                                            case R.id.iv_webchat:
                                                sentMiniShop(model.getName(), model.getId());
                                                tip.dismiss();
                                                break;
                                            case R.id.iv_haibao:
                                                // The loading dialog stays up until getQRCode
                                                // receives the code; that callback dismisses it and
                                                // opens the poster dialog with the same model.
                                                AppUtil.showLoadingDialog(getActivity());
                                                presenter.getQRCode(model.getId(), model);
                                                tip.dismiss();
                                                break;
                                            case R.id.tv_cancel:
                                                tip.dismiss();
                                                break;
                                        }
                                    }
                                })
                                .create().show();
                        break;
                }
            }
        });
    }


    /**
     * Every record gets the current status as its view type, so each tab can use its own layout.
     * For example, status 2 turns three records into three type-2 items. A status outside 1 to 3
     * yields an empty list, and data must be a non-null List.
     */
    public List<AdapterItem> processData(Object data) {
        List dataBeans = (List) data;
        List<AdapterItem> list = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            if (status == FRAGMENT_COUPONT) {  //全部的优惠券
                list.add(new AdapterItem(FRAGMENT_COUPONT, dataBeans.get(i)));
            } else if (status == FRAGMENT_COUPONT_ING) {  //进行中的优惠券
                list.add(new AdapterItem(FRAGMENT_COUPONT_ING, dataBeans.get(i)));
            } else if (status == FRAGMENT_COUPONT_OVER) {// 已结束的优惠券
                list.add(new AdapterItem(FRAGMENT_COUPONT_OVER, dataBeans.get(i)));
            }
        }
        return list;
    }

    /**
     * 删除优惠券的二次验证
     */
    private void DeleteCoupont(String id, int index) {
        // The cancel button has no listener and only closes the dialog. The row position is passed
        // to the presenter along with the id, so that deleteSuccess can receive it and drop that
        // row.
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确定删除该优惠券？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deleteCoupont(id, index);
                    }
                })
                .show();
    }

    /**
     * 停止优惠券，验证
     */
    private void StopCoupont(String message, String id, int index) {
        // The message differs between voiding and stopping. The id and index go to
        // presenter.stopCoupont, and stopSuccess removes the row at that index.
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.stopCoupont(id, index);
                    }
                })
                .show();
    }

    /**
     * 停止优惠券
     */
    @Override
    public void stopSuccess(int index) {
        // Removes the row without reloading, so the index must still match the adapter position it
        // came from.
        adapterFragmentCoupont.remove(index);
        ToastUtils.showShortToast("成功");
    }

    /**
     * 删除优惠券
     */
    @Override
    public void deleteSuccess(int index) {
        adapterFragmentCoupont.remove(index);
        ToastUtils.showShortToast("删除成功");
    }

    @Override
    public void showData(CouponListBean couponListBean) {
        // The page count is stored first, so the next load-more check compares against the latest
        // total.
        page = couponListBean.getData().getPages();
        // Page 1 either replaces the data or, when it has no records, hides the list and shows the
        // empty view. Later pages append their rows and end the load-more spinner.
        if (current == 1) {
            if (couponListBean.getData().getRecords().size() == 0) {
                rl_coupont_empty.setVisibility(View.VISIBLE);
                rv_coupont.setVisibility(View.GONE);
            } else {
                rl_coupont_empty.setVisibility(View.GONE);
                rv_coupont.setVisibility(View.VISIBLE);
                adapterFragmentCoupont.setNewData(processData(couponListBean.getData().getRecords()));
            }
        } else {
            adapterFragmentCoupont.addData(processData(couponListBean.getData().getRecords()));
            adapterFragmentCoupont.loadMoreComplete();
        }
    }

    /**
     * 微信小程序分享
     */
    public void sentMiniShop(String name, String extraData) {
        // Loads the share background on a background thread, because Glide's blocking get() cannot
        // run on the main thread. The share itself then runs on the main thread in onPostExecute.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            public Bitmap doInBackground(Void... voids) {
                Bitmap bitmap = null;
                try {
                    bitmap = GlideApp
                            .with(getActivity())
                            .asBitmap()
                            .load(R.mipmap.bg_coupont_share)
                            .d().get();
                } catch (Exception e) {
                    // If loading fails, the bitmap stays null and the share below still runs with
                    // it.
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                // The coupon id is passed as extra data together with the detail page path.
                WeChatShare.getInstance(getActivity()).shareMiniProgramStore(name,bitmap, extraData,"pages/Coupon/Detail/index?id=");
            }
        }.execute();

    }

    @Override
    public void onResume() {
        super.onResume();
        // This reloads from page 1, so showData replaces the list instead of appending to it.
        current = 1;
        presenter.getData(status, current);
    }

    @Override
    public void msg(String msg) {
        ToastUtils.showShortToast(msg);
    }

    /**
     * Builds the poster dialog: bindView fills in the amount and threshold text and draws the QR
     * bitmap, and the buttons share or save an image of rl_share_haibao.
     */
    private void shareHaibao(CoupontProductModel recordsBean, Bitmap bitmap) {

        new TDialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_coupont_haibao)
                .setScreenWidthAspect(getActivity(), 1.0f)
                .setCancelableOutside(false)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder holder) {

                        // Type 1 shows the money label with usedAmount, and type 2 shows the
                        // discount label with usedDiscount. Any other type leaves both labels as
                        // the layout defines them.
                        if (recordsBean.getType() == 1) {
                            holder.setVisibility(R.id.tv_label_money, View.VISIBLE);
                            holder.setVisibility(R.id.tv_label_discount, View.GONE);
                            holder.setText(R.id.tv_amount, recordsBean.getUsedAmount());
                        } else if (recordsBean.getType() == 2) {
                            holder.setVisibility(R.id.tv_label_money, View.GONE);
                            holder.setVisibility(R.id.tv_label_discount, View.VISIBLE);
                            holder.setText(R.id.tv_amount, recordsBean.getUsedDiscount());
                        }

                        // withAmount is compared as the string "0": "0" shows the no-threshold
                        // text, while for example "100" shows 满100元可用. A null withAmount throws
                        // here.
                        if (recordsBean.getWithAmount().equals("0")) {
                            holder.setText(R.id.tv_haibao_use, "无门槛");
                        } else {
                            holder.setText(R.id.tv_haibao_use, "满" + recordsBean.getWithAmount() + "元可用");
                        }
                        ImageView iv_qr_code = holder.getView(R.id.iv_qr_code);

                        GlideApp.with(getActivity())
                                .load(bitmap)
                                .apply(new g_2().c(new l_2()))
                                .a(iv_qr_code);

                    }
                })
                .addOnClickListener(R.id.tv_cancel, R.id.iv_webchat, R.id.iv_pyq, R.id.iv_save)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder view, View v2, TDialog tip) {
                        // Each share or save action renders this layout to a bitmap at click time,
                        // so the image matches what the dialog shows.
                        RelativeLayout relativeLayout = view.getView(R.id.rl_share_haibao);
                        switch (v2.getId()) {
                            case R.id.iv_webchat:
                                // iv_webchat passes false and iv_pyq passes true as the first
                                // argument of shareImage, each with the same poster bitmap.
                                WeChatShare.getInstance(getActivity()).shareImage(false, ImageSaver.getViewBitmap(relativeLayout));
                                tip.dismiss();
                                break;
                            case R.id.iv_pyq:
                                WeChatShare.getInstance(getActivity()).shareImage(true, ImageSaver.getViewBitmap(relativeLayout));
                                tip.dismiss();
                                break;
                            case R.id.iv_save:
                                // Saves the rendered poster layout through ImageSaver, passing
                                // null as the third argument.
                                ImageSaver.saveViewImage(getActivity(), relativeLayout, null);
                                tip.dismiss();
                                break;
                            case R.id.tv_cancel:
                                tip.dismiss();
                                break;

                        }
                    }
                })
                .create()
                .show();

    }

    @Override
    public void getQRCode(Bitmap bitmap, CoupontProductModel recordsBean) {
        // Closes the loading dialog opened when the poster was requested, then shows the poster
        // with the returned QR code.
        AppUtil.dismissLoadingDialog();
        shareHaibao(recordsBean, bitmap);
    }
}
