/*
 * Builds platform Intents for calls, SMS, sharing, settings pages, contacts, app launch and
 * uninstall, content picking and image cropping, and starts them. Builder methods only assemble an
 * Intent. Most open, launch and call methods hand it to the application-wide context from
 * AppContext; the pick and crop methods hand it to a caller's Activity or Fragment through
 * startIntentForResult. Most builders add FLAG_ACTIVITY_NEW_TASK, which the application context
 * needs in order to start an activity; the content-picking and crop Intents add none because they
 * are started for a result. Builders that can fail return null, and startIntent and
 * startIntentForResult drop a null Intent, so a missing package or an unknown extension starts
 * nothing.
 */
package app.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.util.core.AppContext;
import app.util.core.RomDetector;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 意图Intent相关辅助类
 */
public class IntentUtils {

    /**
     * 启动指定`activity`
     */
    public static void launchActivity(Activity activity, Class<?> clazz) {
        // Explicit Intent for the given class, started from the passed Activity, so it needs no
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(activity, clazz);
        activity.startActivity(intent);
    }

    /**
     * ACTION_CALL places the call at once instead of showing the dialer, and the platform requires
     * the CALL_PHONE permission for it; the number is appended unencoded after "tel:".
     */
    public static Intent getCallIntent(String phone) {
        return new Intent(
                Intent.ACTION_CALL, Uri.parse("tel:" + phone)
        ).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
        );
    }

    /**
     * Like getCallIntent, but ACTION_DIAL only fills the dialer with the number, so no call
     * permission is involved.
     */
    public static Intent getDialIntent(String phone) {
        return new Intent(
                Intent.ACTION_DIAL, Uri.parse("tel:" + phone)
        ).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
        );
    }

    /**
     * Shared context behind startIntent and the openXxxSettings methods; the platform refuses
     * activity starts from such a non-Activity context unless the Intent has
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static Context getAppContext() {
        return AppContext.context;
    }

    /**
     * Maps a bare extension to its MIME type through the platform table, e.g. "pdf" gives
     * "application/pdf", and wraps it in a GET_CONTENT picker; an unknown extension yields null.
     */
    public static Intent getOpenFileIntentForExtension(String ext) {
        MimeTypeMap map = MimeTypeMap.getSingleton();
        String mime = map.getMimeTypeFromExtension(ext);
        if (mime == null) {
            return null;
        }
        return getContentIntent(mime);
    }

    public static Intent getHomeIntent() {
        return new Intent( // 回到 Home 界面的 Intent
                Intent.ACTION_MAIN
        ).addCategory(
                Intent.CATEGORY_HOME
        ).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
        );
    }

    /**
     * The receiving app reads the shared text from EXTRA_TEXT.
     */
    public static Intent getShareTextIntent(String content) {
        return new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, content)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent getAudioPickIntent() {
        return getContentIntent("audio/*");
    }

    public static Intent getFilePickIntent() {
        return getContentIntent("*/*");
    }

    public static Intent getImagePickIntent() {
        return getContentIntent("image/*");
    }

    public static Intent getVideoPickIntent() {
        return getContentIntent("video/*");
    }

    /**
     * The settings Intents carry FLAG_ACTIVITY_NEW_TASK because the openXxxSettings methods start
     * them from the application context.
     */
    public static Intent getSettingsIntent() {
        return new Intent(
                Settings.ACTION_SETTINGS
        ).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
        );
    }

    public static Intent getWifiSettingsIntent() {
        return new Intent(
                Settings.ACTION_WIFI_SETTINGS
        ).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
        );
    }

    public static Intent getWirelessSettingsIntent() {
        return new Intent(
                Settings.ACTION_WIRELESS_SETTINGS
        ).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
        );
    }

    /**
     * 打开辅助功能设置界面
     */
    public static void openAccessibilitySettings() {
        // Starts directly on the application context, without startIntent's null check, since the
        // builder never returns null.
        getAppContext().startActivity(getAccessibilitySettingsIntent());
    }

    public static void openApplicationSettings() {
        getAppContext().startActivity(getApplicationSettingsIntent());
    }

    /**
     * Goes through startIntent, so it also starts from the application context.
     */
    public static void openContacts() {
        startIntent(getContactsIntent());
    }

    public static void goHome() {
        startIntent(getHomeIntent());
    }

    /**
     * 打开`权限管理` 设置界面
     *
     * @return 是否成功打开了当前 ROM 对应的权限管理界面
     */
    public static boolean openAppPermissionSettings() {
        // Set only after a start succeeds, and then to romMatched, so the default branch reports
        // false even when general settings opened.
        boolean f_suc = false;
        // Stays true for every ROM case except the default, which has no permission page to name.
        boolean romMatched = true;
        Intent intent = new Intent();
        // Needed because the intent is started on the application context; the app-details
        // replacement below adds the same flag itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String pkg = getAppContext().getPackageName();

        switch (RomDetector.getRomType()) {
            case MIUI:
                // getMiuiVersion may return null, which falls to the app-details branch; e.g. "V8"
                // selects PermissionsEditorActivity, "V6" or "V7" AppPermissionsEditorActivity.
                String version = getMiuiVersion();
                if ("V6".equals(version) || "V7".equals(version)) {
                    intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                    intent.putExtra("extra_pkgname", pkg);
                } else if ("V8".equals(version) || "V9".equals(version)) {
                    intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                    intent.putExtra("extra_pkgname", pkg);
                } else {
                    // Versions outside V6 to V9 get the standard per-app details page.
                    intent = getAppDetailsIntent(pkg);
                }

                break;
            // The cases below name a vendor component explicitly; if it is absent on the device,
            // startActivity throws and the catch takes over.
            case LG:
                intent.setAction(Intent.ACTION_MAIN);
                intent.putExtra("packageName", pkg);
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity"));
                break;
            case Flyme:
                intent.setAction("com.meizu.safe.security.SHOW_APPSEC");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra("packageName", pkg);
                break;
            case ColorOS:
                intent.putExtra("packageName", pkg);
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.PermissionManagerActivity"));
                break;
            case Sony:
                intent.putExtra("packageName", pkg);
                intent.setComponent(new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity"));
                break;
            case SamSung:
            case SmartisanOS:
                // These two cases open the platform app-details page right away.
                openAppDetails(pkg);
                break;
            case EUI:
                intent.putExtra("packageName", pkg);
                intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.PermissionAndApps"));
                break;
            case EMUI:
                intent.putExtra("packageName", pkg);
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
                break;

            default:
                // Unrecognised ROM: shows the general settings screen and the method returns
                // false.
                romMatched = false;
                intent.setAction(Settings.ACTION_SETTINGS);
                break;
        }

        try {
            getAppContext().startActivity(intent);
            f_suc = romMatched;
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to the general settings screen; f_suc stays false.
            openSystemSettings();
        }

        return f_suc;
    }

    public static void openSystemSettings() {
        getAppContext().startActivity(getSettingsIntent());
    }

    public static void openWifiSettings() {
        getAppContext().startActivity(getWifiSettingsIntent());
    }

    public static void openWirelessSettings() {
        getAppContext().startActivity(getWirelessSettingsIntent());
    }

    /**
     * 裁剪图片的Intent
     *
     * @param src  src
     * @param dest dest
     * @return 裁剪图片的Intent
     */
    public static Intent getCropImageIntent(final Uri src,
                                            final Uri dest,
                                            final int src_width,
                                            final int src_height,
                                            final int dest_width,
                                            final int dest_height
    ) {
        // Read permission on src lets the app answering this action open a content Uri the caller
        // owns.
        Intent i = new Intent("com.android.camera.action.CROP");
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setDataAndType(src, "image/*");
        i.putExtra("crop", "true");
        // aspectX , aspectY 裁剪框的宽高比例
        i.putExtra("aspectX", src_width);
        i.putExtra("aspectY", src_height);
        // outputX，outputY 输出图片的大小尺寸
        i.putExtra("outputX", dest_width);
        i.putExtra("outputY", dest_height);
        i.putExtra("output", dest);
        //设置输出的格式
        if (dest.getPath().endsWith(".jpg") || dest.getPath().endsWith(".jpeg")) {
            // Format follows dest first, then src: dest "out.jpg" gives JPEG even for src "a.png",
            // dest "out.tmp" with src "a.png" gives PNG, anything else gives JPEG.
            i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        } else if (dest.getPath().endsWith(".png") || src.getPath().endsWith(".png")) {
            i.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        } else {
            i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        }
        // 不返回 Bitmap 数据，结果写入 output
        i.putExtra("return-data", false);
        return i;
    }

    /**
     * 获取启动其他应用的 Intent
     *
     * @param pkg 包名
     * @return 启动其他应用的Intent 没有应用, 则返回 null
     */
    public static Intent getLaunchIntent(String pkg) {
        // Null when the package is not installed or has no launcher activity; launchApp passes
        // that null to startIntent, which starts nothing.
        return getAppContext()
                .getPackageManager()
                .getLaunchIntentForPackage(pkg);
    }

    /**
     * 卸载指定应用的Intent
     *
     * @param pkg 包名
     * @return 卸载应用的Intent
     */
    public static Intent getUninstallIntent(String pkg) {
        // A null or empty name yields null, which uninstallApp passes to startIntent, so nothing
        // starts.
        if (TextUtils.isEmpty(pkg)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + pkg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 打开其他应用
     *
     * @param pkg 包名
     */
    public static void launchApp(String pkg) {
        // getLaunchIntent may still return null here; startIntent ignores it.
        if (TextUtils.isEmpty(pkg)) {
            return;
        }

        startIntent(getLaunchIntent(pkg));
    }

    /**
     * 打开 指定应用详情页
     *
     * @param pkg 包名
     */
    public static void openAppDetails(String pkg) {
        // Used by openAppPermissionSettings for two ROM cases; relies on the flag set in
        // getAppDetailsIntent for the application-context start.
        getAppContext().startActivity(getAppDetailsIntent(pkg));
    }

    /**
     * 拨打电话
     *
     * @param phone 电话号码
     */
    public static void callPhone(String phone) {
        startIntent(getCallIntent(phone));
    }

    /**
     * 发送短信的Intent
     *
     * @param phone   目标手机号
     * @param content 短信内容
     * @return 发送短信的Intent
     */
    public static Intent getSmsIntent(String phone, String content) {
        // The "smsto:" Uri opens a compose screen with the text prefilled from the "sms_body"
        // extra; nothing is sent until the user does so.
        return new Intent(
                Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)
        ).putExtra(
                "sms_body", content
        ).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
        );
    }

    public static Intent getContactsIntent() {
        return new Intent(Intent.ACTION_VIEW)
                .setData(ContactsContract.Contacts.CONTENT_URI)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * 选择一个视频
     */
    public static void pickVideo(Activity activity, int req) {
        // A null Fragment makes startIntentForResult use the Activity, whose onActivityResult
        // receives req.
        startIntentForResult(activity, null, getVideoPickIntent(), req);
    }

    public static Intent getDialPadIntent() {
        return new Intent(Intent.ACTION_DIAL)
                .addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                );
    }

    /**
     * 获取“选择”文件的Intent
     *
     * @return 选择文件的Intent
     */
    public static Intent getContentIntent(String type) {
        // No FLAG_ACTIVITY_NEW_TASK, since these are meant for startIntentForResult;
        // CATEGORY_OPENABLE limits results to content that can be opened as a stream.
        return new Intent(Intent.ACTION_GET_CONTENT)
                .setType(type)
                .addCategory(Intent.CATEGORY_OPENABLE);
    }

    /**
     * 拨打电话的界面
     *
     * @param phone 目标手机号
     */
    public static void dialPhone(String phone) {
        startIntent(getDialIntent(phone));
    }

    /**
     * 卸载指定应用
     *
     * @param pkg 包名
     */
    public static void uninstallApp(String pkg) {
        startIntent(getUninstallIntent(pkg));
    }

    /**
     * 选择一个视频
     */
    public static void pickVideo(Fragment f, int req) {
        // Fragment variant: the result goes to the Fragment's onActivityResult.
        startIntentForResult(null, f, getVideoPickIntent(), req);
    }

    /**
     * 判断某个应用是否已安装
     */
    public static boolean isPackageInstalled(Context context, String pkg) {
        // A null context or empty name is reported as not installed instead of throwing.
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which becomes
            // false; GET_GIDS only selects the extra data returned.
            context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_GIDS);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getMiuiVersion() {
        String line;
        BufferedReader input = null;
        try {
            // Reads the system property through a getprop child process and keeps its first output
            // line.
            Process p = Runtime.getRuntime().exec("getprop " + "ro.miui.ui.version.name");
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // readLine gives null if the process prints nothing, and that null is returned.
            line = input.readLine();
            // Closed again in finally; closing an already closed BufferedReader has no effect.
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            // An IO failure yields null, which openAppPermissionSettings treats as an unknown
            // version.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }


    public static Intent getApplicationSettingsIntent() {
        return new Intent(Settings.ACTION_APPLICATION_SETTINGS)
                .addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                );
    }

    /**
     * 发送短信
     *
     * @param phone   目标手机号
     * @param content 短信内容
     */
    public static void sendSms(String phone, String content) {
        startIntent(getSmsIntent(phone, content));
    }

    public static void openLink(Context context, String url) {
        // A null URL is ignored; any other string goes either to the installed app below or to
        // openUri.
        if (url == null) {
            return;
        }
        // 判断是否是链接("weibo.com")，和判断微博app是否已安装
        if (url.contains("weibo.com") && isPackageInstalled(context, "com.sina.weibo")) {
            // 使用隐式Intent，根据协议打开微博
            Intent intent = new Intent();
            // Chosen by a plain substring match on the URL plus an installed-package check.
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Comment-type URLs become a detail Uri holding the text between the last "/" and the
            // first "?": ".../Abc12?type=comment" gives "Abc12".
            if (url.contains("type=comment")) {
                try {
                    // 若为微博评论类型的地址
                    String mBlogId = url.substring(url.lastIndexOf("/") + 1, url.indexOf("?"));
                    intent.setData(Uri.parse("sinaweibo://detail?mblogid=" + mBlogId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Other URLs are passed unencoded as the url query parameter of the app's own Uri.
                intent.setData(Uri.parse("sinaweibo://browser?url=" + url));
            }
            context.startActivity(intent);
        } else {
            // 调用系统默认浏览器打开该链接
            openUri(context, url);
        }
    }

    /**
     * 从图库中选择一个图片
     */
    public static void pickImage(Activity activity, int req) {
        startIntentForResult(activity, null, getImagePickIntent(), req);
    }

    /**
     * 从图库中选择一个图片
     */
    public static void pickImage(Fragment fragment, int req) {
        startIntentForResult(null, fragment, getImagePickIntent(), req);
    }

    public static Intent getComponentIntent(String pkg, String cls) {
        // Explicit component; if pkg or cls does not exist, starting it throws
        // ActivityNotFoundException.
        return new Intent(
                Intent.ACTION_VIEW
        ).setComponent(
                new ComponentName(pkg, cls)
        ).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
        );
    }

    public static void openContact(long id, String key) {
        startIntent(getContactIntent(id, key));
    }

    public static Intent getContactIntent(long id, String key) {
        // Builds a lookup Uri from row id and lookup key, and the single-contact MIME type lets a
        // contact viewer resolve it.
        Uri uri = ContactsContract.Contacts.getLookupUri(id, key);
        return new Intent(Intent.ACTION_VIEW).setDataAndType(uri, ContactsContract.Contacts.CONTENT_ITEM_TYPE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * 从文件选择一个文件
     */
    public static void pickFile(Activity activity, int req) {
        startIntentForResult(activity, null, getFilePickIntent(), req);
    }

    /**
     * 从文件选择一个文件
     */
    public static void pickFile(Fragment fragment, int req) {
        startIntentForResult(null, fragment, getFilePickIntent(), req);
    }

    /**
     * 获取打开 指定应用详情页 的 Intent
     *
     * @param pkg 包名
     * @return 打开 指定应用详情页 的 Intent
     */
    public static Intent getAppDetailsIntent(String pkg) {
        // The "package:" data selects which app the details screen shows, e.g. pkg "a.b" gives
        // "package:a.b".
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        ).setData(
                Uri.parse("package:" + pkg)
        );
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent getAccessibilitySettingsIntent() {
        return new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, so the context passed should be an Activity; the scheme of
     * the parsed string picks the handler.
     */
    public static void openUri(Context context, String uri) {
        Uri targetUrl = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(targetUrl);
        // A Uri nothing can handle makes startActivity throw ActivityNotFoundException to the
        // caller.
        context.startActivity(intent);
    }

    public static void pickByExtension(Activity activity, int req, String ext) {
        // An unknown extension gives a null Intent, so nothing is started.
        startIntentForResult(activity, null, getOpenFileIntentForExtension(ext), req);
    }

    /**
     * 从音乐中选择一个音频
     */
    public static void pickAudio(Activity activity, int req) {
        startIntentForResult(activity, null, getAudioPickIntent(), req);
    }

    /**
     * 从音乐中选择一个音频
     */
    public static void pickAudio(Fragment fragment, int req) {
        startIntentForResult(null, fragment, getAudioPickIntent(), req);
    }

    /**
     * 发起裁剪图片的请求
     */
    public static void cropImage(final Activity app,
                                 final int requestCode,
                                 final Uri src,
                                 final Uri dest,
                                 final int src_width,
                                 final int src_height,
                                 final int dest_width,
                                 final int dest_height) {
        // The result returns to the Activity under requestCode; the cropped image itself is in
        // dest.
        startIntentForResult(
                app, null,
                getCropImageIntent(src, dest, src_width, src_height, dest_width, dest_height),
                requestCode
        );
    }

    /**
     * 发起裁剪图片的请求
     */
    public static void cropImage(final Fragment app,
                                 final int requestCode,
                                 final Uri src,
                                 final Uri dest,
                                 final int src_width,
                                 final int src_height,
                                 final int dest_width,
                                 final int dest_height) {
        startIntentForResult(
                null, app,
                getCropImageIntent(src, dest, src_width, src_height, dest_width, dest_height),
                requestCode
        );
    }

    /**
     * The Intent must carry FLAG_ACTIVITY_NEW_TASK for this application-context start, so the
     * GET_CONTENT and crop Intents are not meant for it.
     */
    public static void startIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        getAppContext().startActivity(intent);
    }

    public static void startIntentFrom(Activity activity,
                                       Fragment fragment,
                                       Intent intent) {
        if (intent == null) {
            return;
        }
        // The Activity wins when both are given; with both null nothing starts.
        if (activity != null) {
            activity.startActivity(intent);
        } else if (fragment != null) {
            fragment.startActivity(intent);
        }
    }

    public static void startIntentForResult(Activity activity,
                                            Fragment fragment,
                                            Intent intent,
                                            int requestCode) {
        if (intent == null) {
            return;
        }
        // Same precedence as startIntentFrom; requestCode comes back in the starter's
        // onActivityResult.
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
