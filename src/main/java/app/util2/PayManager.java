/*
 * Wraps the WeChat SDK for payment requests and app launching, and assembles Alipay order
 * parameters into a URL-encoded query string. One shared instance keeps the first Context and an
 * IWXAPI; sendWeChatPay and openWeChat each replace that IWXAPI and register the app id stored
 * under WECHAT_ID before checking that WeChat is installed. The Alipay helpers are static:
 * buildAlipayParams fills a map, and buildQueryString joins it with encodeParam.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayManager {

	public static PayManager instance;

	public SendMessageToWX.Req request;
	public Context context;
	public IWXAPI api;

	public PayManager(Context context)
	{
		this.context = context;
		api = WXAPIFactory.createWXAPI(context,SpUtils.getString("WECHAT_ID"),true);
		api.registerApp(SpUtils.getString("WECHAT_ID"));
	}

	/**
	 * Lazily creates the shared instance under a class lock; later calls ignore their context
	 * argument and keep the first one.
	 */
	public static PayManager getInstance(Context context)
	{
		synchronized (PayManager.class)
		{
			if(instance == null)
			{
				instance = new PayManager(context);
			}
		}
		return instance;
	}

	public void sendWeChatPay(final String appId, final String partnerId,
							  final String prepayId, final String nonceStr,
							  final String timeStamp, final String packageValue, final String sign)
	{
		// Recreated with a null app id on each call, then registered with the stored id, replacing
		// the one built in the constructor.
		api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(SpUtils.getString("WECHAT_ID"));

		// When WeChat is missing the user sees a toast and no request is sent.
		if(!api.isWXAppInstalled()){
			ToastUtil.showShortToast("请先安装微信");
			return;
		}
		try {
			PayReq payReq = new PayReq();
			payReq.appId = appId;
			payReq.partnerId = partnerId;
			payReq.prepayId = prepayId;
			payReq.nonceStr = nonceStr;
			payReq.timeStamp = timeStamp;
			payReq.packageValue = packageValue;
			payReq.sign = sign;
			payReq.extData = "app data"; // optional
			// Any exception while building or sending is only printed, so callers get no failure
			// signal.
			api.sendReq(payReq);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void openWeChat()
	{
		api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(SpUtils.getString("WECHAT_ID"));

		if(!api.isWXAppInstalled()){
			ToastUtil.showShortToast("请先安装微信");
			return;
		}
		try
		{
			Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
			context.startActivity(intent);
		}
		catch(Exception e)
		{
			ToastUtil.showShortToast(e.getMessage());
		}

	}

	/**
	 * 构建支付宝订单参数
	 *
	 * @param appId 支付宝应用ID
	 */
	public static Map<String, String> buildAlipayParams(String appId) {

		// Every value except app_id is fixed here, including the order content, the callback URL
		// and the timestamp.
		Map<String, String> params = new HashMap<>();

		String textParamsJson = "{"
				+ "out_trade_no:7896546542344,"
				+ "product_code:QUICK_MSECURITY_PAY,"
				+ "subject:iphone21s,"
				+ "total_amount:0.01"
				+ "}";

		params.put("app_id", appId);
		params.put("biz_content", textParamsJson);
		params.put("charset", "utf-8");
		params.put("format", "json");
		params.put("method", "alipay.trade.app.pay");
		params.put("notify_url", "http://203.0.113.10/payment/alipay/MERCHANT_ID/ALIPAY_APP_ID/callback");
		params.put("sign_type", "RSA2");
		params.put("timestamp", "2020-02-13 16:26:13");
		params.put("version", "1.0");
		return params;
	}

	/**
	 * 构建支付宝所需的签名参数
	 */
	public static String buildQueryString(Map<String, String> params) {
		// Keys follow HashMap iteration order, not sorted order; the map must be non-empty, since
		// keys.get(-1) would throw. For {a="x y"} the result is a=x+y.
		List<String> keys = new ArrayList<>(params.keySet());
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < keys.size() - 1; i++) {
			String key = keys.get(i);
			sb.append(encodeParam(key, params.get(key), true)).append("&");
		}
		String lastKey = keys.get(keys.size() - 1);
		sb.append(encodeParam(lastKey, params.get(lastKey), true));
		return sb.toString();
	}

	/**
	 * 参数编码
	 */
	public static String encodeParam(String key, String val, boolean encode) {
		StringBuilder sb = new StringBuilder();
		sb.append(key).append("=");
		if (encode) {
			try {
				sb.append(URLEncoder.encode(val, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				sb.append(val);
			}
		} else {
			sb.append(val);
		}
		return sb.toString();
	}

}
