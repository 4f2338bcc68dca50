/*
 * Receives WeChat share callbacks without setting a layout: an IWXAPI built from the stored
 * WECHAT_ID parses the launching intent and any later one, and onResp closes the activity after
 * any response.
 */
package app.shop.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util2.SpUtils;
import app.util2.ToastUtil;
import android.support.annotation.Nullable;

public class WxShareEntryActivity extends Activity implements IWXAPIEventHandler {

	public IWXAPI api;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The app id comes from SpUtils and must be stored beforehand, because api is used again
		// in onNewIntent.
		api = WXAPIFactory.createWXAPI(this, SpUtils.getString("WECHAT_ID"));
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {}

	@Override
	public void onResp(BaseResp resp) {
		// Only errCode -4 shows the share-failure toast, and every response, whatever its code,
		// then finishes the activity.
		if (resp.errCode==-4)ToastUtil.showShortToast("分享失败");
		finish();
	}

}
