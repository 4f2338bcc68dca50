/*
 * Opens ImageGridActivity either as a gallery, with the maximum count and multi-select taken from
 * the config, or for the camera, with the "TAKE" extra. It then turns the returned path list into
 * an ImageModelm event. For a FragmentActivity, start attaches one headless ResultFragment under
 * TAG and launches through it, so the result reaches that fragment rather than the activity. The
 * fragment's camera flag, set on each launch, decides the event's form. Any other activity
 * receives the raw result itself, and no event is posted. Launcher only forwards to the two launch
 * overloads.
 */
package app.shop.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.example.zzproduct.mvp.model.bean.ImageModelm;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import h.f0.b.b.b;
import h.f0.b.b.e.c_2;

/**
 * 图片选择入口：相册（列表配置）或拍照（拍照配置）。图片加载器交给 ImgSel 的 b.a()。
 * 选完后以 ImageModelm 经 EventBus 发出："picture" 带多张路径，"camera" 带一张路径，
 * 由订阅 ImageModelm 的页面（SelectImageActivity、ActivityShopMessage）接收。
 */
public final class PickerNavigator {

    private static final String TAG = "PickerNavigator";
    private static final PickerNavigator INSTANCE = new PickerNavigator();

    private PickerNavigator() {
    }

    public static PickerNavigator getInstance() {
        return INSTANCE;
    }

    /** 设置选择器显示缩略图的加载器 */
    public void setImageLoader(c_2 loader) {
        b.a().a(loader);
    }

    /** 打开相册 */
    public void launch(Activity activity, h.f0.b.b.f.b config, int requestCode) {
        Intent intent = new Intent(activity, ImageGridActivity.class);
        intent.putExtra(ImageGridActivity.EXTRA_MAX, config.maxNum);
        intent.putExtra(ImageGridActivity.EXTRA_MULTI, config.multiSelect);
        start(activity, intent, requestCode, false);
    }

    /** 拍照 */
    public void launch(Activity activity, h.f0.b.b.f.a config, int requestCode) {
        Intent intent = new Intent(activity, ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        start(activity, intent, requestCode, true);
    }

    private void start(Activity activity, Intent intent, int requestCode, boolean camera) {
        intent.putExtra(ImageGridActivity.EXTRA_RESULT_CODE, Activity.RESULT_OK);
        if (!(activity instanceof FragmentActivity)) {
            // 无法接收结果时按普通 startActivityForResult 打开，结果由页面自己处理
            activity.startActivityForResult(intent, requestCode);
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        // Reuses the fragment found by tag so repeated launches don't stack extra fragments.
        // commitNowAllowingStateLoss attaches it at once, because startActivityForResult on a
        // fragment that isn't attached throws.
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        // camera is state shared by the single fragment. It is written before each launch and read
        // when the result arrives, so a second launch before the first returns overwrites it.
        fragment.camera = camera;
        fragment.startActivityForResult(intent, requestCode);
    }

    /** 接收选择器结果并转成 ImageModelm 事件 */
    public static class ResultFragment extends Fragment {

        boolean camera;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained across configuration changes, so the fragment and its camera flag are still
            // there when a result comes back after a rotation.
            setRetainInstance(true);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A cancelled pick or an empty list posts nothing.
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            ArrayList<String> paths = data.getStringArrayListExtra("result");
            if (paths == null || paths.isEmpty()) {
                return;
            }
            ImageModelm model = new ImageModelm();
            // The camera form keeps only the first path, so ["a.jpg"] gives imagepath "a.jpg". The
            // gallery form passes the whole list.
            if (camera) {
                model.setFrom("camera");
                model.setImagepath(paths.get(0));
            } else {
                model.setFrom("picture");
                model.setImagelist(paths);
            }
            // A plain post, not a sticky one, so only subscribers registered at this moment
            // receive the event.
            EventBus.getDefault().post(model);
        }
    }

    /** 拍照、相册分开的入口 */
    public static class Launcher {

        private static final Launcher LAUNCHER = new Launcher();

        public static Launcher getInstance() {
            return LAUNCHER;
        }

        public void launchCamera(Activity activity, h.f0.b.b.f.a config, int requestCode) {
            // Which launch overload runs depends only on the declared type of config.
            PickerNavigator.getInstance().launch(activity, config, requestCode);
        }

        public void launchGallery(Activity activity, h.f0.b.b.f.b config, int requestCode) {
            PickerNavigator.getInstance().launch(activity, config, requestCode);
        }
    }
}
