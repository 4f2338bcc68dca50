/*
 * Handles an upload result through the i_2 callback. When respInfo.e() is true, it reads "key"
 * from the JSON response, stores a URL built from it on the ImageLoadHelper, and posts an
 * EventImage with that URL and the ImageView on the default EventBus. Otherwise it shows a short
 * failure toast.
 */
package app.util2;

import android.widget.ImageView;

import com.example.zzproduct.data.sent.EventImage;

import org.json.JSONException;
import org.json.JSONObject;

import h.v.a.d.m_2;
import h.v.a.e.i_2;
import org.greenrobot.eventbus.EventBus;

public class ImageUploadCallback implements i_2 {
    public final ImageLoadHelper uploader;
    public final ImageView imageView;

    public ImageUploadCallback(ImageLoadHelper uploader, ImageView imageView) {
        this.uploader = uploader;
        this.imageView = imageView;
    }

    @Override
    public void a(String key, m_2 respInfo, JSONObject response) {
        if (respInfo.e()) {
            try {
                // getString throws JSONException when "key" is absent, which skips both the URL
                // update and the event and shows the same toast instead.
                String photoUrl = response.getString("key");
                ImageLoadHelper.setImageUrl(uploader, "https://static.example/" + photoUrl);
                EventBus.getDefault().post(new EventImage(ImageLoadHelper.getImageUrl(uploader), imageView));
            } catch (JSONException e) {
                ToastUtils.showShortToast("上传失败，请稍后再试");

            }
            String info = key + ",\r\n " + respInfo + ",\r\n " + response;
        } else {
            ToastUtils.showShortToast("上传失败，请稍后再试");
        }
    }
}
