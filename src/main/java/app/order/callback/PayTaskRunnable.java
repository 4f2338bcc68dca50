/*
 * Runnable that calls Alipay's PayTask.payV2 for the given order string. It posts the returned map
 * to the activity's Handler as a Message whose what is 1 and whose obj is the result.
 */
package app.order.callback;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.example.zzproduct.ui.activity.Order.PayOrdersActivity;

import java.util.Map;

/** 调用支付宝 PayTask，并把结果以 what=1 的消息发给 PayOrdersActivity 的 Handler */
public class PayTaskRunnable implements Runnable {
    public final PayOrdersActivity activity;
    public final String orderInfo;

    public PayTaskRunnable(PayOrdersActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        // This method does not read the result. The map is forwarded unchanged as msg.obj, and
        // whoever handles what == 1 on the activity's Handler must cast it back to Map<String,
        // String>.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        PayOrdersActivity.getHandler(activity).sendMessage(msg);
    }
}
