/*
 * Binds message records to rows that show title, time, description and an unread badge, and turns
 * a tap on a row into navigation. A tap first has to pass a one-second debounce shared by the
 * whole list. For an unread message it then starts a server call to mark the message read, and
 * right away opens the screen chosen by the record's biz type, passing its biz data. When the read
 * call succeeds, the record is flagged read in place, the list is rebound so the badge disappears,
 * and an EventMsgIsRead event is posted for other listeners.
 */
package com.example.zzproduct.Adapter;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.MessageBean;
import com.example.zzproduct.data.sent.EventMsgIsRead;
import com.example.zzproduct.mvp.view.activity.SalesOrders.SalesOrdersDetailActivity;
import com.example.zzproduct.mvp.view.activity.extensionPlan.ExtensionDetailActivity;
import com.example.zzproduct.mvp.view.activity.extensionPlan.ExtensionPlanListActivity;
import com.example.zzproduct.mvp.view.activity.workercenter.EntryWorkerActivity;
import com.example.zzproduct.mvp.view.activity.workercenter.SalerWorkerActivity;
import com.example.zzproduct.ui.activity.Me.ActivityMyZaDou;
import com.example.zzproduct.ui.activity.Me.Coupon.CoupontCenterActivity;
import com.example.zzproduct.ui.activity.Me.wallet.ActivityMyWallet;
import com.example.zzproduct.ui.activity.MessageDetailActivity;
import com.example.zzproduct.ui.activity.Order.OrdersDetailActivity;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;
import com.example.zzproduct.ui.activity.WebViewActivity;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.error.ApiException;
import app.util2.ToastUtils;

import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import q.j.f.c0;

import io.reactivex.disposables.Disposable;

public class AdapterMessage extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {
    /**
     * Time of the last tap on any row; one field serves every row, so the debounce applies to the
     * whole list, not to each message.
     */
    public long lastClickTime = 0;

    public AdapterMessage(List<AdapterItem> data) {
        super(data);
        // Every item is expected to be type 1 with a MessageBean.DataBean.RecordsBean as its data;
        // any other data fails the cast in convert.
        addItemType(1, R.layout.adapter_message);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        MessageBean.DataBean.RecordsBean data = (MessageBean.DataBean.RecordsBean) item.getData();
        helper.setText(R.id.tv_message_title, data.getTitle());
        helper.setText(R.id.tv_message_time, data.getCreateTime());
        helper.setText(R.id.tv_message_content, data.getDescription());

        TextView view = helper.getView(R.id.tv_is_read);

        // Only isRead 0 shows the badge; any other value hides it.
        if (data.getIsRead() == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }


        RelativeLayout view2 = helper.getView(R.id.rl_message_parent);
        view2.setOnClickListener(v -> {

            long current = System.currentTimeMillis();
            // A tap counts only if more than 1000 ms have passed since the last tap. The else
            // branch also moves lastClickTime, so steady fast tapping stays blocked: taps at 0,
            // 500 and 1200 ms open one screen, because 1200 is only 700 ms after 500.
            if ((current - lastClickTime) > 1000) {
                lastClickTime = current;

                // Any value but 1 starts the read call; the navigation below does not wait for its
                // result.
                if (data.getIsRead() != 1) {
                    //调用接口
                    markAsRead(data, view2);
                }

                // Biz types not listed here open nothing, though the read call above has still
                // been started. RECHARGE and PEAS_PAGE open the same screen.
                switch (data.getBizType()) {
                    case "PRODUCT_DETAIL":
                        PurchaseDetailActivity.start(mContext, data.getBizData());
                        break;
                    case "ORDER":
                        OrdersDetailActivity.start(mContext, data.getBizData());
                        break;
                    case "NEWS":
                        MessageDetailActivity.start(mContext, MessageDetailActivity.class, data.getBizData());
                        break;
                    case "EXTERNAL_LINKS":
                        Intent intent3 = new Intent(mContext, WebViewActivity.class);
                        // The biz data is used as the page address, and the title is passed empty.
                        intent3.putExtra("url", data.getBizData());
                        intent3.putExtra("title", "");
                        mContext.startActivity(intent3);
                        break;
                    case "RECHARGE":
                        //充值界面
                        ActivityMyZaDou.start(mContext);
                        break;
                    case "COUPON_PAGE":
                        //优惠券界面
                        CoupontCenterActivity.start(mContext);
                        break;
                    case "SALE_ORDER":
                        SalesOrdersDetailActivity.start(mContext, data.getBizData());
                        break;
                    case "PEAS_PAGE":
                        ActivityMyZaDou.start(mContext);
                        break;
                    case "WALLET_PAGE":
                        ActivityMyWallet.start(mContext);
                        break;
                    case "EXTEND_ORDER_PAGE":
                        Intent intent2 = new Intent(mContext, EntryWorkerActivity.class);
                        intent2.putExtra("id",data.getBizData());
                        intent2.putExtra("status", 4);
                        mContext.startActivity(intent2);
                        break;
                    case "SALESMAN_PAGE":
                        mContext.startActivity(new Intent(mContext, SalerWorkerActivity.class));
                        break;
                    case "DESIGN_LIST":
                        Intent intent1 = new Intent(mContext, ExtensionPlanListActivity.class);
                        // The literal string "null" is sent as the data extra, not a null value.
                        intent1.putExtra("data", "null");
                        mContext.startActivity(intent1);
                        break;
                    case "DESIGN_DETAIL":
                        Intent intent = new Intent(mContext, ExtensionDetailActivity.class);
                        intent.putExtra("data", data.getBizData());
                        mContext.startActivity(intent);
                        break;
                }

            } else {
                lastClickTime = current;
            }
        });
    }

    /**
     * Takes the record so a success can flip its flag, and takes the row view so RxLife can tie
     * the request to that view and deliver results on the main thread.
     */
    private void markAsRead(MessageBean.DataBean.RecordsBean data, RelativeLayout view2) {
        c0.e("/zwx-message/message/read")
                .a("messageId", (Object) data.getId())
                .c(BaseBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(view2))
                .subscribe(baseBean -> {
                    // Both a 200 code and the success flag are required. Otherwise the server's
                    // message is toasted and the record stays unread, so a later tap retries.
                    if (baseBean.getCode() == 200 && baseBean.isSuccess()) {
                        data.setIsRead(1);
                        // Rebinds the whole list rather than one row, because the record's
                        // position is not tracked here.
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new EventMsgIsRead());
                    } else {
                        ToastUtils.showShortToast(baseBean.getMsg());
                    }
                }, AdapterMessage::showError);
    }

    /**
     * Error handler for the read call: it toasts the exception's error message and leaves the
     * record unread.
     */
    public static void showError(ApiException e) throws Exception {
        ToastUtils.showShortToast(e.getErrorMsg());

    }
}
