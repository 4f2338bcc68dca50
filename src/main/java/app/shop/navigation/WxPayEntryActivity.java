/*
 * Receives WeChat Pay callbacks: it builds an IWXAPI from the stored WECHAT_ID, passes both the
 * launching intent and any later redelivered intent to handleIntent, and reacts in onResp, where a
 * payment response either shows a failure toast or posts a WxPayEvent on RxBus and then closes the
 * screen.
 */
package app.shop.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.zzproduct.data.sent.WxPayEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zwx.hualian.R;

import app.util2.RxBus;
import app.util2.SpUtils;
import android.support.v7.app.AppCompatActivity;

public class WxPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    public String tag = "MicroMsg.SDKSample.WXPayEntryActivity";
    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // The app id is read from SpUtils, so it must be saved before WeChat launches this
        // activity, and api must be created here because onNewIntent uses it without a null check.
        this.api = WXAPIFactory.createWXAPI(this, SpUtils.getString("WECHAT_ID"));
        this.api.handleIntent(getIntent(), this);
        this.api.toString();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent and not the one that
        // first started the activity.
        setIntent(intent);
        this.api.handleIntent(intent, this);
        this.api.toString();
    }

    @Override
    public void onReq(BaseReq req) {
        String msg = "onPayFinish, errCode = " + req.openId;
    }

    @Override
    public void onResp(BaseResp resp) {
        String msg = "onPayFinish, errCode = " + resp.errCode;
        // type 5 is a WeChat Pay response
        if (resp.getType() == 5) {
            // Codes -2 and -1 both show the retry toast and 0 posts a WxPayEvent for subscribers,
            // while any other code does neither; for example, errCode 0 posts the event and then
            // reaches finish(), as every payment response does.
            switch (resp.errCode) {
                case -2:
                case -1:
                    Toast.makeText(this, "支付失败,请重新支付", Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    RxBus.getInstance().post(new WxPayEvent());
                    break;
            }
            finish();
        }
    }
}
