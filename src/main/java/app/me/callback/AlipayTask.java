/*
 * Pays one order string through the Alipay SDK and posts the resulting map to the recharge
 * activity's pay handler as a message whose what is 1.
 */
package app.me.callback;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.example.zzproduct.ui.activity.Me.ActivityZaDouRechage;

import java.util.Map;

// 功能说明：支付宝支付任务封装类。
public class AlipayTask implements Runnable {
    public final ActivityZaDouRechage rechargeActivity;
    public final String orderInfo;
    public AlipayTask(ActivityZaDouRechage rechargeActivity, String orderInfo) {
        this.rechargeActivity = rechargeActivity;
        this.orderInfo = orderInfo;
    }
    @Override
    public void run() {
        PayTask alipay = new PayTask(rechargeActivity);
        // payV2 is synchronous and returns only once payment ends, so run() belongs on a worker
        // thread; true lets the SDK show its loading view.
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        ActivityZaDouRechage.getPayHandler(rechargeActivity).sendMessage(msg);
    }
}
