package app.util2;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.example.zzproduct.data.sent.EventImage;
import com.example.zzproduct.mvp.model.event.SelfGoodsImageEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.error.ApiException;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.param.RxHttp;

/**
 * 图片上传：sends local pictures to the file storage and reports their web address.
 * <ol>
 * <li>GET /zwx-resource/oss/grantToken (through the app's HTTP set-up: base address and
 * headers) answers {code, success, msg, data: {token, uploadUrl, domain}};</li>
 * <li>the file goes as multipart form fields token, key and file to data.uploadUrl, which
 * answers {key};</li>
 * <li>the picture's address is data.domain + key.</li>
 * </ol>
 * load(..) posts an EventImage(address, imageView) on EventBus; upload(paths, type) posts one
 * SelfGoodsImageEvent per path (success or not) with the upload type. Failures are toasted.
 */
public class ImageLoadHelper {

    public static final String GRANT_TOKEN_PATH = "/zwx-resource/oss/grantToken";
    public static final String UPLOAD_FAIL = "上传失败，请稍后再试";

    // 最近一次上传得到的图片地址
    public String imageUrl;

    public static void setImageUrl(ImageLoadHelper helper, String url) {
        helper.imageUrl = url;
    }

    public static String getImageUrl(ImageLoadHelper helper) {
        return helper.imageUrl;
    }

    /**
     * Uploads one picture; its address comes back as an EventImage for imageView (may be null).
     */
    public void load(Activity activity, final ImageView imageView, final String path) {
        Observable.fromCallable(() -> uploadFile(path))
                .subscribeOn(Schedulers.io())
                .subscribe(url -> {
                    setImageUrl(this, url);
                    EventBus.getDefault().post(new EventImage(getImageUrl(this), imageView));
                }, error -> ToastUtils.showShortToast(UPLOAD_FAIL));
    }

    /**
     * The scanned card picture arrives as bytes: it is written to the cache, then uploaded as above.
     */
    public void load(Activity activity, final ImageView imageView, final byte[] picture) {
        File file = new File(activity.getCacheDir(), UUID.randomUUID() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        } catch (IOException e) {
            ToastUtils.showShortToast(UPLOAD_FAIL);
            return;
        }
        load(activity, imageView, file.getPath());
    }

    /**
     * Uploads each picture in turn; type tells the receiver which group they belong to.
     */
    public void upload(List<String> paths, final int type) {
        final List<String> copy = new ArrayList<>(paths);
        Observable.fromIterable(copy)
                .subscribeOn(Schedulers.io())
                .subscribe(path -> {
                    SelfGoodsImageEvent event = new SelfGoodsImageEvent();
                    event.setLocalPath(path);
                    event.setUploadType(type);
                    try {
                        String url = uploadFile(path);
                        setImageUrl(this, url);
                        event.setImageUrl(url);
                        event.setSuccess(true);
                    } catch (Exception e) {
                        event.setSuccess(false);
                        ToastUtils.showShortToast(UPLOAD_FAIL);
                    }
                    EventBus.getDefault().post(event);
                }, error -> ToastUtils.showShortToast(UPLOAD_FAIL));
    }

    /**
     * Runs on a background thread: token, then the file; returns the picture's address.
     */
    public String uploadFile(String path) throws Exception {
        File file = new File(path);
        if (!file.isFile()) {
            throw new IllegalArgumentException("file not found: " + path);
        }
        Request tokenRequest = RxHttp.get(GRANT_TOKEN_PATH).buildRequest();
        JSONObject grant = new JSONObject(execute(tokenRequest));
        JSONObject data = grant.optJSONObject("data");
        if (!grant.optBoolean("success", false) || data == null) {
            throw new IllegalStateException(grant.optString("msg", UPLOAD_FAIL));
        }
        String token = data.getString("token");
        String uploadUrl = data.getString("uploadUrl");
        String domain = data.optString("domain", "");
        String key = "images/" + UUID.randomUUID().toString().replace("-", "") + extension(path);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("key", key)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request uploadRequest = new Request.Builder().url(uploadUrl).post(body).build();
        JSONObject answer = new JSONObject(execute(uploadRequest));
        String savedKey = answer.optString("key", key);
        return domain + savedKey;
    }

    private static String execute(Request request) throws Exception {
        try (Response response = q.i_2.getOkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new IllegalStateException("HTTP " + response.code() + ": " + text);
            }
            return text;
        }
    }

    private static String extension(String path) {
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot > slash && dot >= 0 ? path.substring(dot) : ".jpg";
    }

    // ---- 错误提示（地址、订单、用户请求出错时） ----

    public static void handleAddressEvent(ApiException error) {
        showError(error);
    }

    public static void handleOrderEvent(ApiException error) {
        showError(error);
    }

    public static void handleUserEvent(ApiException error) {
        showError(error);
    }

    private static void showError(ApiException error) {
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            ToastUtils.showShortToast(error.getMessage());
        }
    }
}
