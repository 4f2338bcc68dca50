/*
 * Builds WeChat share requests for mini-program cards, web pages and images, and can launch a mini
 * program, reading every id, name and tenant code from SpUtils. Every share method first replaces
 * the shared api field with a client registered under WECHAT_SHARE_ID and returns early if WeChat
 * is not installed; only the constructor registers under WECHAT_ID. Thumbnails go through
 * compressThumb, which crops to a square and lowers JPEG quality to stay near MAX_THUMB_BYTES.
 * Product shares are asynchronous: loadThumbAndSend fetches the image with Glide off the main
 * thread, then sendMessage sends the request from onPostExecute using whatever api the field holds
 * at that moment.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.image.GlideApp;
import com.example.zzproduct.mvp.model.bean.ProductShareBean;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zwx.hualian.R;

import java.io.ByteArrayOutputStream;

import app.util.StringUtils;

/**
 * Holds one WeChat client that share methods overwrite and launchMiniProgram reuses, so the app id
 * in effect depends on which method ran last.
 */
public class ShareUtils {
    /**
     * Set once by getInstance and never cleared, so the first Context passed in stays for the life
     * of the process.
     */
    public static ShareUtils instance;
    public Context context;
    /**
     * Null when WECHAT_ID was empty at construction and no share method has run yet.
     */
    public IWXAPI api;
    public SendMessageToWX.Req req;
    /**
     * Size cap in bytes that compressThumb tries to get each JPEG thumbnail under.
     */
    public static final int MAX_THUMB_BYTES = 32768;

    /**
     * When WECHAT_ID is empty the toast shows and api stays null, but the object is still built
     * and getInstance caches it.
     */
    public ShareUtils(Context context){
        this.context = context;

        //判断appid是否存在并注册
        if (StringUtils.isEmpty(SpUtils.getString("WECHAT_ID"))){
            ToastUtil.showShortToast("没有appid");
            return;
        }

        // Registers under WECHAT_ID; the share methods later replace this client with one
        // registered under WECHAT_SHARE_ID.
        api = WXAPIFactory.createWXAPI(this.context, SpUtils.getString("WECHAT_ID"), true);
        api.registerApp(SpUtils.getString("WECHAT_ID"));
    }

    /**
     * Locks on PayManager's class object, so it shares that monitor with any other code locking
     * the same class; after the first call the context argument is ignored.
     */
    public static ShareUtils getInstance(Context context){
        //加锁实现单例模式
        synchronized (PayManager.class) {
            if(instance == null) {
                instance = new ShareUtils(context);
            }
        }
        return instance;
    }

    //分享小程序
    public void shareMiniProgram(String share_id, Bitmap bitmap, String path){
        // Recreated on every call so the share always goes out under WECHAT_SHARE_ID, even if the
        // field held the WECHAT_ID client.
        api = WXAPIFactory.createWXAPI(context, SpUtils.getString("WECHAT_SHARE_ID"));
        api.registerApp(SpUtils.getString("WECHAT_SHARE_ID"));

        if (!api.isWXAppInstalled()) {
            ToastUtil.showShortToast("请先安装微信");
            return;
        }

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.miniprogramType = 0;//正式版:0，测试版:1，体验版:2 正式版不用修改
        miniProgramObj.userName = SpUtils.getString("MINI_ID");     // 小程序原始id  企业用户名
        //path只有是已经发布的小程序存在的页面
        miniProgramObj.path = path;    //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        miniProgramObj.webpageUrl = " ";; //兼容低版本的网页链接

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = share_id;                    // 小程序消息title
        msg.description = "";        //小程序消息desc
        // A null bitmap leaves thumbData unset; otherwise the image is stretched to 720x720, so
        // compressThumb keeps the full 720 side and only lowers JPEG quality.
        if (bitmap != null) {
            //小程序消息封面图片
            Bitmap b = Bitmap.createScaledBitmap(bitmap, 720, 720, true);
            msg.thumbData = compressThumb(b);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Yields "miniProgram" followed by the current epoch milliseconds.
        req.transaction = withTimestamp("miniProgram");  // transaction字段用于唯一标识一个请求,当given null，则使用时间戳作为它的值
        req.message = msg;
        //对话框的位置，对于聊天界面为SendMessageToWX.Req.WXSceneSession，对于朋友圈为SendMessageToWX.Req.WXSceneTimeline
        req.scene = SendMessageToWX.Req.WXSceneSession;  //默认为聊天场景
        api.sendReq(req);
    }

    //分享小程序
    public void shareMiniProgramWithSalesman(String share_id, Bitmap bitmap, String salesmanId, String com){
        api = WXAPIFactory.createWXAPI(context, SpUtils.getString("WECHAT_SHARE_ID"));
        api.registerApp(SpUtils.getString("WECHAT_SHARE_ID"));

        if (!api.isWXAppInstalled()) {
            ToastUtil.showShortToast("请先安装微信");
            return;
        }
        // The page path is com + salesmanId + suffix with no encoding; for example com "p?id=",
        // salesmanId "42" and a stored SALERMAN_ID of "7" give
        // "p?id=42&bindingDistributorId=7&distributorAccountId=7", so com must already contain the
        // "?" that starts the query.
        String pathSuffix = "";
        //判断SalesmanId是否存在
        if (!StringUtils.isEmpty(SpUtils.getString("SALERMAN_ID"))) {
            pathSuffix = "&bindingDistributorId=" + SpUtils.getString("SALERMAN_ID") + "&distributorAccountId=" + SpUtils.getString("SALERMAN_ID");
        }
        //path是已经发布的小程序存在的页面
        String path = com + salesmanId + pathSuffix;

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.miniprogramType = 0;//正式版:0，测试版:1，体验版:2 正式版不用修改
        miniProgramObj.userName = SpUtils.getString("MINI_ID");     // 小程序原始id  企业用户名
        miniProgramObj.path = path;    //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        miniProgramObj.webpageUrl = " ";; //兼容低版本的网页链接

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = share_id;                    // 小程序消息title
        msg.description = "";        //小程序消息desc
        if (bitmap != null) {
            //小程序消息封面图片
            Bitmap b = Bitmap.createScaledBitmap(bitmap, 720, 720, true);
            msg.thumbData = compressThumb(b);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = withTimestamp("miniProgram");  // transaction字段用于唯一标识一个请求,当given null，则使用时间戳作为它的值
        req.message = msg;
        //对话框的位置，对于聊天界面为SendMessageToWX.Req.WXSceneSession，对于朋友圈为SendMessageToWX.Req.WXSceneTimeline
        req.scene = SendMessageToWX.Req.WXSceneSession;  //默认为聊天场景
        api.sendReq(req);
    }

    //分享APP下载链接
    public void shareAppDownloadLink(boolean ifFriendArea) {
        // Always sends a web-page link rather than a mini-program card, to chat or, when
        // ifFriendArea is true, to the timeline.
        api = WXAPIFactory.createWXAPI(context, SpUtils.getString("WECHAT_SHARE_ID"));
        api.registerApp(SpUtils.getString("WECHAT_SHARE_ID"));

        //判断是否安装了微信
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShortToast("请先安装微信");
            return;
        }

        //拼接链接
        StringBuffer baseUrl = new StringBuffer("https://static.vendor.example/web/download_app/index.html");
        baseUrl.append("?");
        baseUrl.append("tenantCode=");
        // Tenant-Code is appended as stored, without Uri.encode, unlike the parameters in
        // shareAgentRegister.
        baseUrl.append(SpUtils.getString("Tenant-Code"));

        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = baseUrl.toString();
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = SpUtils.getString("APP_NAME");
        msg.description = "家居建材新零售系统，一站式解决售前、售中、售后问题";

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Decodes the bundled icon at a quarter of its width and height (one sixteenth of the
        // pixels) before compressThumb squares and compresses it.
        opt.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon, opt);
        msg.thumbData = compressThumb(bitmap);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = withTimestamp("webpage");  // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = ifFriendArea ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        //调用api接口发送数据到微信
        api.sendReq(req);
    }

    //分享代理加盟注册页
    public void shareAgentRegister(boolean ifFriendArea, String salesmanId, String title, String msgText, Bitmap location) {
        // Same registration and install check as the other share methods; location is the
        // caller-supplied thumbnail and is passed to compressThumb directly.
        api = WXAPIFactory.createWXAPI(context, SpUtils.getString("WECHAT_SHARE_ID"));
        api.registerApp(SpUtils.getString("WECHAT_SHARE_ID"));

        //判断是否安装了微信
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShortToast("请先安装微信");
            return;
        }

        //拼接链接
        StringBuffer baseUrl = new StringBuffer("https://app-h5.vendor.example/agentRegister");
        baseUrl.append("?");
        baseUrl.append("tenantCode=");
        baseUrl.append(SpUtils.getString("Tenant-Code"));
        baseUrl.append("&salesmanId=");
        // Each user-supplied or stored value is percent-encoded so characters such as & or spaces
        // cannot break the query string; tenantCode is the exception.
        baseUrl.append(Uri.encode(salesmanId));
        baseUrl.append("&app_name=");
        baseUrl.append(Uri.encode(SpUtils.getString("APP_NAME")));
        baseUrl.append("&company=");
        baseUrl.append(Uri.encode(SpUtils.getString("COMPANY_NAME")));

        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = baseUrl.toString();
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = msgText;
        msg.thumbData = compressThumb(location);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = withTimestamp("webpage");  // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = ifFriendArea ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        //调用api接口发送数据到微信
        api.sendReq(req);
    }


    //分享产品信息
    public void shareProduct(ProductShareBean bean, boolean ifFriendArea){
        // The api set here is not used right away: loadThumbAndSend sends later via sendMessage,
        // which reads the field then, so a share started in between sends this message through
        // that newer client.
        api = WXAPIFactory.createWXAPI(context, SpUtils.getString("WECHAT_SHARE_ID"));
        api.registerApp(SpUtils.getString("WECHAT_SHARE_ID"));

        //判断是否安装了微信
        if(!api.isWXAppInstalled()) {
            ToastUtil.showShortToast("请先安装微信");
            return;
        }
        //初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        // With an empty redirect URL, webpageUrl is left at its default value.
        if(!TextUtils.isEmpty(bean.getShareRedirectUrl())){
            webpage.webpageUrl = bean.getShareRedirectUrl();
        }

        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = bean.getShareTitle();
        //使朋友圈只显示标题、不显示描述
        if(!ifFriendArea){
            msg.description = bean.getShareDescribe();
        }
        //发送消息
        loadThumbAndSend(bean.getActivityProductImg(), msg, ifFriendArea);
    }

    //分享图片
    public void shareImage(boolean ifFriendArea, Bitmap bitmap){
        // Sends the full bitmap as the image and a 150x150 copy as its thumbnail.
        api = WXAPIFactory.createWXAPI(context, SpUtils.getString("WECHAT_SHARE_ID"));
        api.registerApp(SpUtils.getString("WECHAT_SHARE_ID"));

        //判断是否安装了微信
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShortToast("请先安装微信");
            return;
        }

        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        //设置缩略图
        Bitmap b = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        msg.thumbData = ShareUtils.compressThumb(b);
        // size is computed but nothing reads it.
        int size = msg.thumbData.length;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = withTimestamp("img");
        req.message = msg;
        req.scene = ifFriendArea ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        //调用api接口发送数据到微信
        api.sendReq(req);
    }

    //分享小程序店铺
    public void shareMiniProgramStore(String share_id, Bitmap bitmap, String salesmanId, String com) {
        // Same flow as shareMiniProgramWithSalesman, except the path also carries the stored
        // USER_ID as storeId.
        api = WXAPIFactory.createWXAPI(context, SpUtils.getString("WECHAT_SHARE_ID"));
        api.registerApp(SpUtils.getString("WECHAT_SHARE_ID"));

        if (!api.isWXAppInstalled()) {
            ToastUtil.showShortToast("请先安装微信");
            return;
        }

        String pathSuffix = "";
        //判断SalesmanId是否存在
        if (!StringUtils.isEmpty(SpUtils.getString("SALERMAN_ID"))) {
            // The page path built next is com + salesmanId + "&storeId=" + USER_ID + this suffix,
            // so com must end where a value is expected and already contain the "?".
            pathSuffix = "&bindingDistributorId=" + SpUtils.getString("SALERMAN_ID") + "&distributorAccountId=" + SpUtils.getString("SALERMAN_ID");
        }
        //path是已经发布的小程序存在的页面
        String path = com + salesmanId + "&storeId=" + SpUtils.getString("USER_ID") + pathSuffix;

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.miniprogramType = 0;//正式版:0，测试版:1，体验版:2 正式版不用修改
        miniProgramObj.userName = SpUtils.getString("MINI_ID");     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径
        miniProgramObj.webpageUrl = " ";; //兼容低版本的网页链接

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = share_id;                    // 小程序消息title
        msg.description = "";        // 小程序消息desc
        if (bitmap != null) {
            //小程序消息封面图片
            Bitmap b = Bitmap.createScaledBitmap(bitmap, 720, 720, true);
            msg.thumbData = compressThumb(b);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = withTimestamp("miniProgram");  // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  //默认为聊天场景
        api.sendReq(req);
    }

    /**
     * Shared final step for asynchronous sends: tags the transaction "webpage", picks timeline or
     * chat, and sends through the current api field.
     */
    private void sendMessage(WXMediaMessage msg, boolean ifFriendArea){
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = withTimestamp("webpage");  // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = ifFriendArea ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        //调用api接口发送数据到微信
        api.sendReq(req);
    }
    //异步加载缩略图后发送
    private void loadThumbAndSend(final String url, final WXMediaMessage msg, final boolean ifFriendArea){
        // AsyncTask runs doInBackground on a worker thread and onPostExecute on the main thread,
        // which is why the blocking Glide call is kept in the former.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            public Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;
                try {
                    // Blocks until Glide delivers a bitmap sized for 150x150; any failure is
                    // printed and leaves bitmap null.
                    bitmap = GlideApp.with(getContext(ShareUtils.this)).asBitmap().load(url).submit(150, 150).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            public void onPostExecute(Bitmap result) {
                // A failed load still sends the message, just without a thumbnail.
                if(result != null){
                    msg.thumbData = ShareUtils.compressThumb(result);
                }
                sendMessage(msg, ifFriendArea);
            }
        }.execute();
    }
    //压缩图片
    public static byte[] compressThumb(final Bitmap source) {
        // side is the shorter edge, e.g. 720 for a 1280x720 source.
        int side = source.getHeight() > source.getWidth() ? source.getWidth() : source.getHeight();
        // RGB_565 has no alpha channel and uses two bytes per pixel, which helps keep the JPEG
        // small.
        Bitmap dst = Bitmap.createBitmap(side, side, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(dst);
        //关闭流失败时重试
        while (true) {
            // Copies only the top-left side x side square of the source, so a non-square image is
            // cropped on its right or bottom edge, not scaled.
            canvas.drawBitmap(source, new Rect(0, 0, side, side), new Rect(0, 0, side, side), null);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            dst.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // The first loop pass re-encodes at 100 before quality falls to 90, 80, and so on; the
            // loop stops once the size is at most MAX_THUMB_BYTES or options reaches 10, so the
            // lowest quality tried is 20.
            int options = 100;
            // A result can still exceed MAX_THUMB_BYTES if even quality 20 produces more than
            // 32768 bytes.
            while (baos.toByteArray().length  > MAX_THUMB_BYTES && options != 10) {
                baos.reset();
                dst.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }
            // The bytes are already held in baos, so dst is released before they are read out.
            dst.recycle();
            byte[] array = baos.toByteArray();
            try {
                baos.close();
                return array;
            } catch (Exception e) {
                side = source.getHeight();
                side = source.getHeight();
            }
        }
    }
    //在白色背景上绘制图片
    public static Bitmap createFramedBitmap(Bitmap bitmap) {
        // A square source counts as portrait here, taking the else branch below.
        boolean landscape = bitmap.getWidth() > bitmap.getHeight();
        int width;
        int height;
        // Builds a 5:4 box from the longer side; e.g. 1000x600 gives 1000x800, which is then
        // enlarged by 5/4 to a 1250x1000 white canvas.
        if (landscape) {
            width = bitmap.getWidth();
            height = width * 4 / 5;
        } else {
            height = bitmap.getHeight();
            width = height * 5 / 4;
        }
        // Integer division truncates; a 600x1000 portrait gives a 1250x1000 box and a 1562x1250
        // frame.
        int frameWidth = width * 5 / 4;
        int frameHeight = height * 5 / 4;
        Bitmap framed = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        canvas.drawBitmap(framed, 0.0F, 0.0F, paint);
        int sourceWidth = bitmap.getWidth();
        int sourceHeight = bitmap.getHeight();
        if (landscape) {
            // The offset is a quarter of the free space, not half, so the image sits nearer the
            // top or left edge; e.g. 1000x600 in a 1250x1000 frame is drawn at y = (1000 - 600) /
            // 4 = 100.
            canvas.drawBitmap(bitmap, 0.0F, (frameHeight - sourceHeight) / 4, paint);
        } else {
            canvas.drawBitmap(bitmap, (frameWidth - sourceWidth) / 4, 0.0F, paint);
        }
        canvas.save();
        canvas.restore();
        return framed;
    }
    //获取context
    public static Context getContext(ShareUtils shareUtils){
        return shareUtils.context;
    }
    //通过实例发送消息
    public static void sendViaInstance(ShareUtils shareUtils, WXMediaMessage msg, boolean ifFriendArea){
        shareUtils.sendMessage(msg, ifFriendArea);
    }
    //生成带时间戳的transaction
    private String withTimestamp(String type) {
        // The type is concatenated with the epoch milliseconds without a separator; a null type
        // gives just the milliseconds.
        return type == null ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    //启动小程序
    public void launchMiniProgram(){
        // Uses whatever api is current: the constructor's, or the last one a share method set. It
        // is never assigned here; if WECHAT_ID was empty and no share has run it is null and
        // nothing is launched.
        if(api == null) {
            ToastUtil.showShortToast("没有appid");
            return;
        }
        if(!api.isWXAppInstalled()) {
            ToastUtil.showShortToast("请先安装微信");
            return;
        }

        if(StringUtils.isEmpty(SpUtils.getString("MINI_ID"))){
            ToastUtil.showShortToast("小程序原始id为空");
            return;
        }

        // The suffix begins with "?" because the fixed page path below has no query of its own,
        // unlike the share paths where com supplies it.
        String suffix = "";
        if(!StringUtils.isEmpty(SpUtils.getString("SALERMAN_ID"))){
            suffix = "?distributorAccountId=" + SpUtils.getString("SALERMAN_ID") + "&bindingDistributorId=" + SpUtils.getString("SALERMAN_ID");
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = SpUtils.getString("MINI_ID");  // 填小程序原始id
        req.path = "pages/Salesman/RecuitPlan/index" + suffix;        // 填小程序页面路径
        // Always opens the release build, whatever miniprogramType the share methods use.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    //分享小程序（带业务员）：the four-argument form of shareMiniProgramWithSalesman
    public void shareMiniProgram(String share_id, Bitmap bitmap, String salesmanId, String com) {
        // Overload that only forwards, so the two-argument path form and this salesman form share
        // one name.
        shareMiniProgramWithSalesman(share_id, bitmap, salesmanId, com);
    }

    //分享代理加盟注册页：the short name of shareAgentRegister
    public void share(boolean ifFriendArea, String salesmanId, String title, String msgText, Bitmap location) {
        // Forwards unchanged to shareAgentRegister.
        shareAgentRegister(ifFriendArea, salesmanId, title, msgText, location);
    }
}
