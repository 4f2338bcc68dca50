/*
 * Handles the push SDK's broadcasts by their action string. A registration broadcast stores the
 * registration id in SpUtils. A custom message posts RxBus events chosen by business type and then
 * builds a local notification. A notification tap routes straight to a screen. parseReceiverInfo
 * turns the bundle's EXTRA JSON into a ReveiverInfo whose bizType picks the target activity, and
 * onReceive and showNotification both use the same type-to-activity mapping. Both of those paths
 * first read a login flag from SpUtils and send a logged-out user to the login screen instead.
 */
package com.example.zzproduct.Receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.module.ReveiverInfo;
import com.example.zzproduct.data.sent.NewsEvent;
import com.example.zzproduct.data.sent.VersionEvent;
import com.example.zzproduct.mvp.view.activity.SalesOrders.SalesOrdersDetailActivity;
import com.example.zzproduct.mvp.view.activity.extensionPlan.ExtensionPlanListActivity;
import com.example.zzproduct.mvp.view.activity.workercenter.EntryWorkerActivity;
import com.example.zzproduct.mvp.view.activity.workercenter.SalerWorkerActivity;
import com.example.zzproduct.ui.activity.ActivityMessage;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityLogin;
import com.example.zzproduct.ui.activity.Me.ActivityMyZaDou;
import com.example.zzproduct.ui.activity.Me.Coupon.CoupontCenterActivity;
import com.example.zzproduct.ui.activity.Me.wallet.ActivityMyWallet;
import com.example.zzproduct.ui.activity.Order.OrdersDetailActivity;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;
import com.example.zzproduct.ui.activity.WebViewActivity;

import android.support.v4.app.NotificationCompat;

import app.util2.RxBus;
import app.util2.SpUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义推送接收器
 */
public class MyReceiver extends BroadcastReceiver {
	public static final String TAG = "JPush";
	/**
	 * Fetched lazily on the first broadcast and reused while this receiver instance lives. It is
	 * passed into showNotification, so it must be set before that call.
	 */
	public NotificationManager notificationManager;
	@Override
	public void onReceive(Context context, Intent intent) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// Every branch below reads from this bundle, and printBundle iterates its keys, so the
		// code assumes the broadcast carries extras.
		Bundle bundle = intent.getExtras();
		String message = "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle);
		
		// Each action check puts the constant first, so a null action matches nothing and falls
		// through to the final else.
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			String regMessage = "[MyReceiver] 接收Registration Id : " + regId;
			// The id is stored under the same key the SDK uses, so other code can read it from
			// SpUtils later.
			SpUtils.put("cn.jpush.android.REGISTRATION_ID",regId);
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			ReveiverInfo reveiverInfo = parseReceiverInfo(bundle);
			// The two type checks are separate ifs, not else-if. Because the type strings differ,
			// one message posts at most one event, and the notification below is shown for every
			// message whatever its type.
			String bizType = reveiverInfo.getBizType();
			//新版本
			if ("AUTO_PUSH_APPVERSION".equals(bizType)) {
				RxBus.getInstance().post(new VersionEvent());
			}
			//最新消息
			if ("PUSH_APPMESSAGE_NEWS".equals(bizType) || "AUTO_PUSH_NEWS".equals(bizType)) {
				RxBus.getInstance().post(new NewsEvent());
			}
			showNotification(notificationManager,context,bundle);
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			String idMessage = "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			// Routing goes ahead when the stored flag is null or true. Only an explicit false
			// opens login, and the return then skips routing entirely.
			Object islogin = SpUtils.get("",false);
			if(islogin==null || (Boolean) islogin){

			}else {
				startLoginActivity(context);
				Toast.makeText(context,"请先登录",Toast.LENGTH_SHORT).show();
				return;
			}
			Intent bizIntent = null;
			ReveiverInfo reveiverInfo = parseReceiverInfo(bundle);
			String bizType = reveiverInfo.getBizType();
			// Each bizType maps to one activity. bizData is forwarded under "id" for
			// PRODUCT_DETAIL and EXTEND_ORDER_PAGE, under "url" for EXTERNAL_LINKS, and under
			// "data" for ORDER and SALE_ORDER. For example, EXTRA
			// {"bizType":"ORDER","bizData":"A1"} opens OrdersDetailActivity with data=A1. Any
			// unmatched type, including the empty string from a missing key, lands on MainActivity
			// at position 0.
			if ("NEWS".equals(bizType)) { //消息界面
				bizIntent = new Intent(context, ActivityMessage.class);
			}else if ("COUPON_PAGE".equals(bizType)) { //优惠券界面
				bizIntent = new Intent(context, CoupontCenterActivity.class);
			}else if ("PRODUCT_DETAIL".equals(bizType)) { //商品界面
				bizIntent = new Intent(context, PurchaseDetailActivity.class); //商品详情
				String productId = reveiverInfo.getBizData();
				bizIntent.putExtra("id", productId);
			}else if ("RECHARGE".equals(bizType)) { //充值界面
				bizIntent = new Intent(context, ActivityMyZaDou.class);
			}else if ("EXTERNAL_LINKS".equals(bizType)) { //外部链接的WEBVIEW
				bizIntent = new Intent(context, WebViewActivity.class);
				String url = reveiverInfo.getBizData();
				bizIntent.putExtra("url", url);
			}else if ("ORDER".equals(bizType)) { //订单界面
				bizIntent = new Intent(context, OrdersDetailActivity.class);
				bizIntent.putExtra("data", reveiverInfo.getBizData()); //订单编号
			}else if ("SALE_ORDER".equals(bizType)) { //销售单
				bizIntent = new Intent(context, SalesOrdersDetailActivity.class);
				bizIntent.putExtra("data", reveiverInfo.getBizData()); //销售单编号
			}else if ("PEAS_PAGE".equals(bizType)) {
				bizIntent = new Intent(context, ActivityMyZaDou.class);
			}else if ("WALLET_PAGE".equals(bizType)) { //我的钱包
				bizIntent = new Intent(context, ActivityMyWallet.class);
			}else if ("EXTEND_ORDER_PAGE".equals(bizType)) { //推广
				bizIntent = new Intent(context, EntryWorkerActivity.class);
				bizIntent.putExtra("id", reveiverInfo.getBizData());
				// EXTEND_ORDER_PAGE also passes a fixed status of 4 alongside the id.
				bizIntent.putExtra("status", 4);
			}else if ("SALESMAN_PAGE".equals(bizType)) {
				bizIntent = new Intent(context, SalerWorkerActivity.class);
			}else if ("DESIGN_LIST".equals(bizType)) { //方案
				bizIntent = new Intent(context, ExtensionPlanListActivity.class);
				// The extra is the four-character string "null", not a null reference.
				bizIntent.putExtra("data", "null");
			}else { //其它都跳转到首页
				bizIntent = new Intent(context, MainActivity.class);
				bizIntent.putExtra("pos", 0); //首页
			}
			// NEW_TASK is required because a receiver context has no activity task. CLEAR_TOP
			// finishes any activities stacked above an existing instance of the target.
			bizIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(bizIntent);
		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			String richMessage = "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA");
		} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			// The connection flag defaults to false when the extra is absent.
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			String connectionMessage = "[MyReceiver]" + intent.getAction() +" connected state change to "+connected;
		} else {
			String unhandledMessage = "[MyReceiver] Unhandled intent - " + intent.getAction();
		}
	}
	// 打印所有的 intent extra 数据
	public static String printBundle(Bundle bundle) {
		// Builds one line per entry, each starting with a newline. Keys whose values are stored as
		// int or boolean are read with the matching getter so they print their real values.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty or missing EXTRA adds nothing. Otherwise each top-level JSON key
				// becomes its own line tagged with the EXTRA key, so {"bizType":"NEWS"} prints
				// "key:cn.jpush.android.EXTRA, value: [bizType - NEWS]".
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					continue;
				}
				// Malformed JSON is swallowed. Lines already appended for earlier JSON keys stay,
				// and the loop moves on to the next bundle key.
				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();
					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
				}
			} else {
				// All other keys are read as strings, and a value of another type shows as null in
				// the text.
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// 从推送附加数据中解析业务类型和业务数据
	public ReveiverInfo parseReceiverInfo(Bundle bundle) {
		// Always returns an object, never null. optString yields an empty string for a missing
		// key. The alert and message id are copied only after the JSON parses, so on a null or
		// malformed EXTRA none of the fields are set by this method.
		ReveiverInfo reveiverInfo = new ReveiverInfo();
		String extras = bundle.getString("cn.jpush.android.EXTRA");
		String alert = bundle.getString("cn.jpush.android.ALERT");
		String builder_id = bundle.getString("cn.jpush.android.MSG_ID");
		try {
			JSONObject reveiverObj = new JSONObject(extras);
			String bizType = reveiverObj.optString("bizType");
			String bizData = reveiverObj.optString("bizData");
			reveiverInfo.setBizType(bizType);
			reveiverInfo.setBizData(bizData);
			reveiverInfo.setAlert(alert);
			reveiverInfo.setBuilder_id(builder_id);

		} catch (Exception e) {
			return reveiverInfo;
		}
		return reveiverInfo;
	}

	/**
	 * Opened from a receiver context, hence NEW_TASK. CLEAR_TOP reuses a login screen already in
	 * the task by finishing whatever sits above it.
	 */
	private void startLoginActivity(Context mContext){
		Intent intent = new Intent(mContext, ActivityLogin.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(intent);
	}

	/**
	 * Posts a local notification whose tap opens the same screen the opened-notification branch
	 * would pick. For a logged-out user it opens login instead and posts nothing.
	 */
	private void showNotification(NotificationManager manager, Context mContext, Bundle bundle){
		String channelId = "default";
	// 通知渠道的名字
		String channelName = "默认通知";
		// The builder is tied to this channel id. On Android 8.0 and later, a notification on a
		// channel that was never created is not shown, so the channel is created before notify.
		// Creating it again on later messages keeps the existing channel.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext,channelId);
		// Android 8.0 及以上需要通知渠道
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// 创建这个渠道
			manager.createNotificationChannel(new NotificationChannel(channelId,
					channelName, NotificationManager.IMPORTANCE_HIGH));
		}

		// Same login gate as the opened branch. It runs after channel creation, so the channel
		// exists even when no notification is posted.
		Object islogin = SpUtils.get("",false);
		if(islogin==null || (Boolean) islogin){

		}else {
			startLoginActivity(mContext);
			Toast.makeText(mContext,"请先登录",Toast.LENGTH_SHORT).show();
			return;
		}
		Intent bizIntent = null;
		ReveiverInfo reveiverInfo = parseReceiverInfo(bundle);
		String bizType = reveiverInfo.getBizType();
		if ("NEWS".equals(bizType)) { //消息界面
			bizIntent = new Intent(mContext, ActivityMessage.class);
		}else if ("COUPON_PAGE".equals(bizType)) { //优惠券界面
			bizIntent = new Intent(mContext, CoupontCenterActivity.class);
		}else if ("PRODUCT_DETAIL".equals(bizType)) { //商品界面
			bizIntent = new Intent(mContext, PurchaseDetailActivity.class); //商品详情
			String productId = reveiverInfo.getBizData();
			bizIntent.putExtra("id", productId);
		}else if ("RECHARGE".equals(bizType)) { //充值界面
			bizIntent = new Intent(mContext, ActivityMyZaDou.class);
		}else if ("EXTERNAL_LINKS".equals(bizType)) { //外部链接的WEBVIEW
			bizIntent = new Intent(mContext, WebViewActivity.class);
			String url = reveiverInfo.getBizData();
			bizIntent.putExtra("url", url);
		}else if ("ORDER".equals(bizType)) { //订单界面
			bizIntent = new Intent(mContext, OrdersDetailActivity.class);
			bizIntent.putExtra("data", reveiverInfo.getBizData()); //订单编号
		}else if ("SALE_ORDER".equals(bizType)) { //销售单
			bizIntent = new Intent(mContext, SalesOrdersDetailActivity.class);
			bizIntent.putExtra("data", reveiverInfo.getBizData()); //销售单编号
		}else if ("PEAS_PAGE".equals(bizType)) {
			bizIntent = new Intent(mContext, ActivityMyZaDou.class);
		}else if ("WALLET_PAGE".equals(bizType)) { //我的钱包
			bizIntent = new Intent(mContext, ActivityMyWallet.class);
		}else if ("EXTEND_ORDER_PAGE".equals(bizType)) { //推广
			bizIntent = new Intent(mContext, EntryWorkerActivity.class);
			bizIntent.putExtra("id", reveiverInfo.getBizData());
			bizIntent.putExtra("status", 4);
		}else if ("SALESMAN_PAGE".equals(bizType)) {
			bizIntent = new Intent(mContext, SalerWorkerActivity.class);
		}else if ("DESIGN_LIST".equals(bizType)) { //方案
			bizIntent = new Intent(mContext, ExtensionPlanListActivity.class);
			bizIntent.putExtra("data", "null");
		}else { //其它都跳转到首页
			bizIntent = new Intent(mContext, MainActivity.class);
			bizIntent.putExtra("pos", 0); //首页
		}
		bizIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT means intents for the same activity share one
		// PendingIntent, and the newest message replaces its extras. For example, after two ORDER
		// pushes the shown notification opens the later order number.
		PendingIntent pendingIntent =  PendingIntent.getActivity(mContext, 0, bizIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		// The title is the alert text, which stays unset when the EXTRA failed to parse. Defaults
		// 0 turns off the system sound, vibration and light defaults. Priority 2 is the maximum.
		// Auto-cancel false keeps the notification after a tap.
		builder.setContentTitle(reveiverInfo.getAlert())
				.setContentText("测试")
				.setContentIntent(pendingIntent)
				.setTicker("321")
				.setWhen(System.currentTimeMillis())
				.setDefaults(0)
				.setAutoCancel(false)
				.setPriority(2)
				.setSmallIcon(R.drawable.app_icon);
		// The fixed id 1 makes each new message replace the previous notification rather than
		// stack beside it.
		manager.notify(1,builder.build());
	}
}
