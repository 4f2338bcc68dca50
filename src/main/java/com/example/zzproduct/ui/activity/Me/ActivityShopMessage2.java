/*
 * Shows and edits the current user's store profile. initData fetches the store detail for the
 * saved USER_ID, keeps it in storeDetail and fills the text rows and up to four photo slots. Each
 * text row opens one shared popup, and the editField code (0 name, 1 phone, 2 address, 3 intro, 4
 * contact) decides the prefill, the live length cap, the checks on save and the field that
 * updateStoreField sends. The header image goes camera, then startCrop, then onActivityResult,
 * while picked images arrive as EventImage events routed by pickTarget. Each successful update
 * calls initData again, so the screen is rebuilt from fresh server data.
 */
package com.example.zzproduct.ui.activity.Me;

import org.greenrobot.eventbus.EventBus;
import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.RegisterBean;
import com.example.zzproduct.data.bean.StoreDetailBean;
import com.example.zzproduct.data.module.MapSearch;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.data.sent.EventImage;
import com.example.zzproduct.mvp.view.dialog.PicturePreviewDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import h.f.a.t.q.c.w;
import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;
import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.image.GlideApp;
import app.me.callback.Shop2CountClickListener;
import app.me.callback.Shop2ClickListener;
import app.shop.navigation.PickerNavigator;
import app.util2.RxBus;
import app.util2.SpUtils;
import app.util2.AppUtil;
import app.util2.ToastUtil;
import app.util2.ImageLoadHelper;
import app.util2.PhoneUtils;
import app.ui.popup.ActionSheetDialog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import android.text.TextUtils;

import q.j.f.c0;

/**
* 店铺名片
*/
public class ActivityShopMessage2 extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_left;

    @Bind(R.id.tv_title)
    public TextView tv_title;

    @Bind(R.id.iv_account_header)
    public ImageView iv_account_header;

    @Bind(R.id.tv_store_id)
    public TextView tv_store_id;

    @Bind(R.id.tv_store_name)
    public TextView tv_store_name;

    @Bind(R.id.tv_categoryNames)
    public TextView tv_categoryNames;

    @Bind(R.id.tv_phone)
    public TextView tv_phone;

    @Bind(R.id.tv_contacts)
    public TextView tv_contacts;

    @Bind(R.id.tv_location)
    public TextView tv_location;

    @Bind(R.id.tv_location_detail)
    public TextView tv_location_detail;

    @Bind(R.id.tv_recomment)
    public TextView tv_recomment;

    /**
     * The rl_* rows are click targets wired in initDisable; each opens the shared edit popup or
     * another screen, and does nothing until storeDetail is loaded.
     */
    @Bind(R.id.rl_shop_name)
    public RelativeLayout rl_shop_name;

    @Bind(R.id.rl_shop_phone)
    public RelativeLayout rl_shop_phone;

    @Bind(R.id.rl_contacts)
    public RelativeLayout rl_contacts;

    @Bind(R.id.rl_address)
    public RelativeLayout rl_address;

    @Bind(R.id.rl_recomment)
    public RelativeLayout rl_recomment;

    @Bind(R.id.rl_category)
    public RelativeLayout rl_category;

    @Bind(R.id.rl_location)
    public RelativeLayout rl_location;

    @Bind(R.id.iv_item_img)
    public ImageView iv_item_img;

    @Bind(R.id.iv_item_img1)
    public ImageView iv_item_img1;

    @Bind(R.id.iv_item_img2)
    public ImageView iv_item_img2;

    @Bind(R.id.iv_item_img3)
    public ImageView iv_item_img3;

    @Bind(R.id.iv_item_img_add)
    public ImageView iv_item_img_add;

    @Bind(R.id.ll_shop_pic)
    public LinearLayout ll_shop_pic;

    /**
     * The popup views are assigned in initPopup and stay null until initView runs. The save,
     * cancel and row handlers in initDisable use them without checks.
     */
    public TextView popupTitleView;

    public TextView popupLabelView;

    public EditText shopInputEdit;

    public TextView cancelView;

    public TextView saveView;

    /**
     * One popup instance is reused for all five text fields. Its title, label visibility and text
     * are rewritten each time a row opens it.
     */
    public PopupWindow popupWindow;

    //拍照
    public h.f0.b.b.f.b cropOptions;
    /**
     * Labels for the two sheet items that the add-photo button shows.
     */
    public static final String CAMERA_LABEL = "相机";

    //相册
    public static final String GALLERY_LABEL = "图库";
    public static final int SOURCE_GALLERY_MODE = 2;
    public static final int PICK_MODE_SINGLE = 1;
    //拍照
    public static final int REQUEST_CROP = 1;
    public static final int REQUEST_PICK = 2;
    public static final int REQUEST_CAPTURE = 5;

    /**
     * Routes each EventImage. 0 replaces storeImgs directly; PICK_MODE_SINGLE (1) appends to
     * imageList.
     */
    public int pickTarget = 0 ;

    //拍照新增
    public File photoFile;
    /**
     * Set by launchCamera before the camera starts. onActivityResult reads it back on
     * REQUEST_CAPTURE to hand the same image to startCrop.
     */
    public Uri photoUri;
    /**
     * Written only in the two file-based branches of launchCamera. The MediaStore branch leaves it
     * unchanged.
     */
    public String photoPath;


    /**
     * Holds the sheet built by the add-photo click; a new one is created on each granted click.
     */
    public ActionSheetDialog pickerDialog;


    /**
     * Built in initPickerOptions with a 2:2 aspect ratio and 500x500 output.
     */
    public h.f0.b.b.f.a imageOptions;


    /**
     * Null until the detail request succeeds. The edit rows, the category row and the location row
     * read it and do nothing while it is null.
     */
    public StoreDetailBean.DataBean storeDetail = null;

    public String pendingText;

    /**
     * Selects which store field the popup edits. The row handler sets it before showing the popup,
     * and InputLimitWatcher, the save handler and saveEditField branch on it.
     */
    public int editField = 0;

    /**
     * Ordered list of the non-empty store photo URLs. bindStoreDetail rebuilds it, onMessageEvent
     * appends to it, and the preview delete removes from it. Its order decides which slot each URL
     * goes into.
     */
    public List<String> imageList = new ArrayList<>();

    /**
     * onMessageEvent uploads imageList once its size reaches exactly this value.
     */
    public int maxImages;

    public List<String> pendingImages;

    public MapSearch mapSearch = new MapSearch();




    /**
     * Picks an output Uri that the camera app can write to and stores it in photoUri. Scoped
     * storage on Android 10+ gets a MediaStore entry, Android 7+ gets a FileProvider Uri, and
     * older systems get a plain file Uri.
     */
    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With non-legacy storage on Q+, app files cannot be exposed to the camera app, so a
        // MediaStore row is inserted instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
            photoUri = insertImageUri();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // This local photoFile shadows the field, so the field keeps its previous value;
                // startCrop assigns the field later.
                File photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                // The FileProvider authority is built from h.f0.b.b.h.b.b(this) plus
                // ".image_provider". It has to match a provider the app declares, or getUriForFile
                // throws.
                photoUri = FileProvider.getUriForFile(this,h.f0.b.b.h.b.b(this) + ".image_provider", photoFile);
                photoPath = photoFile.getAbsolutePath();
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                File photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                photoUri = Uri.fromFile(photoFile);
                photoPath = photoFile.getAbsolutePath();
            }
        }
        // Passing EXTRA_OUTPUT makes the camera write the full image to photoUri. onActivityResult
        // then relies on photoUri rather than on the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * Inflates popup_shop_name once and keeps references to its views. initDisable attaches the
     * handlers to them, so this must run before initDisable.
     */
    private void initPopup(){
        View popContainer = LayoutInflater.from(this).inflate(R.layout.popup_shop_name, null);
        popupTitleView = popContainer.findViewById(R.id.tv_popu_title);
        popupLabelView = popContainer.findViewById(R.id.tv_label);
        shopInputEdit = popContainer.findViewById(R.id.et_shop_name);
        cancelView = popContainer.findViewById(R.id.tv_dimiss);
        saveView = popContainer.findViewById(R.id.tv_save);
        popupWindow = new PopupWindow(popContainer);
        // Focusable together with INPUT_METHOD_NEEDED lets the EditText inside the popup receive
        // the soft keyboard.
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        // Restores full window alpha whenever the popup closes. This undoes the 0.3 dim that each
        // row handler applies, whether the popup closes by save or by cancel.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtil.setWindowAlpha(1f, ActivityShopMessage2.this);
            }
        });
        ButterKnife.bind(popContainer);
    }
    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityShopMessage2.class));
    }

    // 选图回调：记下这次选的是哪个位置
    public static void setPickTarget(ActivityShopMessage2 activity, int target) {
        activity.pickTarget = target;
    }

    public static List<String> getImageList(ActivityShopMessage2 activity) {
        return activity.imageList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_message;
    }

    @Override
    public void initData() {
        super.initData();
        // Loads the store detail for the saved USER_ID. The loading dialog appears on subscription
        // and is closed on every result and on error. storeDetail is set only when code is 200 and
        // isSuccess holds; any other response shows its message and leaves storeDetail as it was.
        c0.e("/zwx-user/store/storeDetail")
                .a("id", SpUtils.getString("USER_ID"))
                .c(StoreDetailBean.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(ActivityShopMessage2.this);
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<StoreDetailBean>() {
                    @Override
                    public void accept(StoreDetailBean response) throws Exception {
                        AppUtil.loadingDialog.dismiss();
                        if (response.getCode() == 200 && response.isSuccess()) {
                            storeDetail = response.getData();
                            bindStoreDetail(response.getData());
                        }else{
                            ToastUtil.showShortToast(response.getMsg());
                        }
                    }
                }, ActivityShopMessage2::showRequestError);
    }

    /**
     * Wires every click handler. It uses popup views and cropOptions, so initView must already
     * have run. Each subscription is passed to addDisposable.
     */
    @Override
    public void initDisable() {

        addDisposable(o_2.e(iv_left)
                .k(1, TimeUnit.SECONDS)
                .i((o) -> {
                    finish();
                }));
        // The camera starts only after both CAMERA and READ_EXTERNAL_STORAGE are granted; if
        // either is refused, a toast asks the user to enable permissions.
        addDisposable(o_2.e(iv_account_header)
                .k(1, TimeUnit.SECONDS)
                .a(new RxPermissions(this).ensure(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE))
                .i((granted) -> {
                    if (granted) {
                        launchCamera();
                    } else {
                        Toast.makeText(ActivityShopMessage2.this, "请先开启权限", Toast.LENGTH_SHORT).show();
                    }
                }));
        //点击查看图片
        addDisposable(o_2.e(iv_item_img)
                .k(1, TimeUnit.SECONDS)
                .i((o) -> {
                    showPicturePreview(imageList, 0);
                }));
        addDisposable(o_2.e(iv_item_img1)
                .k(1, TimeUnit.SECONDS)
                .i((o) -> {
                    showPicturePreview(imageList, 1);
                }));
        addDisposable(o_2.e(iv_item_img2)
                .k(1, TimeUnit.SECONDS)
                .i((o) -> {
                    showPicturePreview(imageList, 2);
                }));
        addDisposable(o_2.e(iv_item_img3)
                .k(1, TimeUnit.SECONDS)
                .i((o) -> {
                    showPicturePreview(imageList, 3);
                }));
        addDisposable(o_2.e(iv_item_img_add)
                .k(1, TimeUnit.SECONDS)
                .a(new RxPermissions(this).ensure(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE))
                .i((granted) -> {
                    if (granted) {
                        // Both sheet items receive this activity. The gallery item's listener is
                        // the path that later delivers images through onMessageEvent.
                        pickerDialog = new ActionSheetDialog.Builder(this)
                                .setTitle("")
                                .addSheetItem(CAMERA_LABEL, new Shop2ClickListener(this))
                                .addSheetItem(GALLERY_LABEL, new Shop2CountClickListener(this))
                                .show();
                    } else {
                        Toast.makeText(ActivityShopMessage2.this, "请先开启权限", Toast.LENGTH_SHORT).show();
                    }
                }));
        addDisposable(o_2.e(rl_category)
                .k(1, TimeUnit.SECONDS)
                .i((o) -> {
                    if (storeDetail == null) return;
                    CategoryActivity.start2(this,storeDetail.getCategoryId(), storeDetail.getCategoryNames());
                }));

        addDisposable(o_2.e(rl_shop_name)
                .k(1, TimeUnit.SECONDS)
                .i((o) -> {
                    if (storeDetail == null) return;
                    // The code set here must be set before the popup shows, because
                    // InputLimitWatcher applies the cap for the current code as soon as setText
                    // fills the field.
                    editField = 0;
                    popupTitleView.setText("请输入店铺名称");
                    popupLabelView.setVisibility(View.VISIBLE);
                    shopInputEdit.setText(storeDetail.getStoreName());
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    AppUtil.setWindowAlpha(0.3f, ActivityShopMessage2.this);
                }));

        addDisposable(o_2.e(rl_shop_phone)
                .k(1, TimeUnit.SECONDS)
                .i((o)-> {
                    if (storeDetail == null) return;
                    editField = 1;
                    popupTitleView.setText("请输入联系方式");
                    popupLabelView.setVisibility(View.GONE);
                    shopInputEdit.setText(storeDetail.getLinkPhone());
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    AppUtil.setWindowAlpha(0.3f, ActivityShopMessage2.this);
                }));
        addDisposable(o_2.e(rl_contacts)
                .k(1, TimeUnit.SECONDS)
                .i((o)-> {
                    if (storeDetail == null) return;
                    editField = 4;
                    popupTitleView.setText("请输入联系人名称");
                    popupLabelView.setVisibility(View.GONE);
                    shopInputEdit.setText(storeDetail.getLinkName());
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    AppUtil.setWindowAlpha(0.3f, ActivityShopMessage2.this);
                }));
        addDisposable(o_2.e(rl_address)
                .k(1, TimeUnit.SECONDS)
                .i((o)-> {
                    if (storeDetail == null) return;
                    editField = 2;
                    popupTitleView.setText("请输入详细地址");
                    popupLabelView.setVisibility(View.GONE);
                    shopInputEdit.setText(storeDetail.getDetailedAddress());
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    AppUtil.setWindowAlpha(0.3f, ActivityShopMessage2.this);
                }));
        addDisposable(o_2.e(rl_recomment)
                .k(1, TimeUnit.SECONDS)
                .i((o)-> {
                    if (storeDetail == null) return;
                    editField = 3;
                    popupTitleView.setText("请输入店铺介绍");
                    popupLabelView.setVisibility(View.GONE);
                    shopInputEdit.setText(storeDetail.getStoreInfo());
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    AppUtil.setWindowAlpha(0.3f, ActivityShopMessage2.this);
                }));
        addDisposable(o_2.e(rl_location)
                .k(1, TimeUnit.SECONDS)
                .i((o)-> {
                    if (storeDetail == null) return;
                    // An empty lat or lng string becomes 0; any other value goes through
                    // Double.valueOf, so it must parse as a number.
                    MapActivity.startWithStore(this, storeDetail.getLat().equals("")? 0 : Double.valueOf(storeDetail.getLat()), storeDetail.getLng().equals("")? 0 : Double.valueOf(storeDetail.getLng()), storeDetail.getDetailedAddress(), storeDetail.getCityName());
                }));

        addDisposable(o_2.e(cancelView)
                .k(1, TimeUnit.SECONDS)
                .i((o)-> {
                   popupWindow.dismiss();
                }));
        // Checks run in order and the first failure keeps the popup open. For example, with
        // editField 3 and "abcdefg" (7 trimmed characters), the intro check fails and nothing is
        // sent. When all checks pass, the popup closes before saveEditField sends the request.
        addDisposable(o_2.e(saveView)
                .k(1, TimeUnit.SECONDS)
                .i((o)-> {
                    if(editField == 0 && TextUtils.isEmpty(shopInputEdit.getText().toString())){
                        ToastUtil.showShortToast("店铺名称不能为空");
                        return;
                    }
                    if(editField == 1 && !PhoneUtils.isPhoneNumber(shopInputEdit.getText().toString().trim())){
                        ToastUtil.showShortToast("请输入正确的手机号码");
                        return;
                    }

                    if(editField == 3 && shopInputEdit.getText().toString().trim().length() < 10){
                        ToastUtil.showShortToast("店铺名介绍最少4个字符");
                        return;
                    }

                    if(editField == 4 && shopInputEdit.getText().toString().trim().length() < 3){
                        ToastUtil.showShortToast("联系人名称最少3个字符");
                        return;
                    }
                    popupWindow.dismiss();
                    saveEditField();
                }));
        // Attached once here and shared by all five fields; it reads editField at each change.
        shopInputEdit.addTextChangedListener(new InputLimitWatcher());
    }

    @Override
    public void initView() {
        tv_title.setText("店铺名片");
        initPickerOptions();
        initPopup();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Below API 30, startCrop passed a file Uri as output, so the crop is read from photoFile.
        // From API 30 on no output extra is set, so the result Uri comes from the returned intent.
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
            if (Build.VERSION.SDK_INT < 30) {
                h.f.a.f_2.a(this).a(Uri.fromFile(photoFile)).a(iv_account_header);
                ImageLoadHelper helper = new ImageLoadHelper();
                helper.load(this, iv_account_header, photoFile.getAbsolutePath());
            } else {
                Uri uri = data.getData();
                h.f.a.f_2.a(this).a(uri).a(iv_account_header);
            }
        }else if(requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK){
            // A successful capture goes straight to cropping the image at photoUri; a cancelled
            // capture does nothing.
            startCrop(photoUri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must come before any EventImage is posted; onDestroy balances it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventImage event){
        // For example, with maxImages 4 and two photos already in imageList, the first event adds
        // a third and sends nothing. The second event reaches 4 and uploads all four.
        switch (pickTarget){
            case 0:
                String netImageUrl = event.getString();
                // The header path sends the received URL straight to storeImgs without changing
                // imageList.
                updateStoreField("storeImgs", event.getString());
                break;
            case PICK_MODE_SINGLE:
                imageList.add(event.getString());
                if(imageList.size() == maxImages){
                    uploadImages(imageList);
                }
                break;
        }
    }

    /**
     * Normalizes backslashes to slashes and returns the last segment. "C:\\a\\b.jpg" gives
     * "b.jpg", but a string with no separator, such as "b.jpg", splits into one part and returns
     * "".
     */
    public static String getFileName(String mimiPath) {
        String[] split = mimiPath.replaceAll("\\\\", "/").split("/");
        if (split.length > 1) {
            return split[split.length - 1];
        }
        return "";
    }
    public boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Places the path under "result" for the caller, without finishing.
     */
    private void setResultPath(String path) {
        Intent intent = new Intent();
        intent.putExtra("result", path);
        setResult(RESULT_OK, intent);
    }

    /**
     * 创建图片地址uri,用于保存拍照后的照片
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public Uri insertImageUri() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "This is an image");
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.ImageColumns.TITLE, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "Pictures/albumCameraImg");
        return (getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
    }

    private void initPickerOptions() {
        // Sets cropOptions with a 1:1 aspect ratio and 200x200 output. startCrop copies those
        // fields into the crop intent, and updateImageViews later changes maxNum.
        cropOptions = new h.f0.b.b.f.b.a()
                .a(false)
                .d(false)
                .b(getResources().getColor(R.color.red_440))
                .c(Color.WHITE)
                .e(getResources().getColor(R.color.red_440))
                .f(getResources().getColor(R.color.red_440))
                .a(R.mipmap.icon_back)
                .c("图片")
                .g(Color.WHITE)
                .a(1, 1, 200, 200)
                .c(true)
                .b(true)
                .d(1).a();

        imageOptions = new h.f0.b.b.f.a.a_2()
                .a(2, 2, 500, 500)
                .a(true)
                .a();

        // Registers a loader on the shared PickerNavigator instance that loads each URL into its
        // ImageView through GlideApp.
        PickerNavigator.getInstance().setImageLoader(new h.f0.b.b.e.c_2() {
            @Override
            public void a(Context context, String url, ImageView imageView) {
                GlideApp.with(context).load(url).a(imageView);
            }
        });
    }

    private void startCrop(Uri uri) {
        // A new output file is created only when external storage is mounted; otherwise photoFile
        // keeps whatever value it had before.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        }

        Intent intent = new Intent("com.android.camera.action.CROP");  //打开系统自带的裁剪图片的intent
        //必须流操作  设置裁剪源
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", cropOptions.aspectX);
        intent.putExtra("aspectY", cropOptions.aspectY);
        intent.putExtra("outputX", cropOptions.outputX);
        intent.putExtra("outputY", cropOptions.outputY);
        //通过输出文件格式   生成对应格式的文件
        if (Build.VERSION.SDK_INT < 30) {
            intent.putExtra("output", Uri.fromFile(photoFile));
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // With return-data also set, the result intent can carry data. onActivityResult reads
        // data.getData() from it on API 30+.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Returns the item's path under "result" and closes the screen. A null item still finishes,
     * with an intent that has no extra.
     */
    private void finishWithResult(h.f0.b.b.d.b imageItem){
        Intent intent = new Intent();
        if (imageItem != null){
            intent.putExtra("result", imageItem.path);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the name that DocumentFile reports for the Uri, or null when the context, the Uri or
     * the DocumentFile is null.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        android.support.v4.provider.DocumentFile documentFile = android.support.v4.provider.DocumentFile.fromSingleUri(context, uri);
        if (documentFile == null) {
            return null;
        }
        return documentFile.getName();
    }

    /**
     * Maps editField to the server field name and sends the trimmed text. The phone is checked
     * again here, so it is validated even when this runs without the save handler's check.
     */
    private void saveEditField(){
        switch (editField){
            case 0:
                updateStoreField("storeName",shopInputEdit.getText().toString().trim());
                break;
            case 1:
                if(PhoneUtils.isPhoneNumber(shopInputEdit.getText().toString().trim())){
                    updateStoreField("linkPhone",shopInputEdit.getText().toString().trim());
                }else{
                    ToastUtil.showShortToast("请输入正确的手机号码");
                }
                break;
            case 2:
                updateStoreField("detailedAddress", shopInputEdit.getText().toString().trim());
                break;
            case 3:
                updateStoreField("storeInfo",shopInputEdit.getText().toString().trim());
                break;
            case 4:
                updateStoreField("linkName",shopInputEdit.getText().toString().trim());
                break;
        }
    }

    /**
     * Sends all four photo slots in one request built from the list. On success it posts RefreshMe
     * and reloads the detail, so the slots are redrawn from the server. A non-success code
     * produces no message.
     */
    private void uploadImages(List<String> images){
        HashMap<String, String> params = buildPhotoParams(images);
        c0.k("/zwx-user/store/updateStoreInfo")
                .a("id", SpUtils.getString("USER_ID"))
                .a(params)
                .c(RegisterBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe((response) -> {
                    if (response.getCode() == 200 && response.isSuccess()) {
                        RxBus.getInstance().post(new RefreshMe());
                        initData();
                    }
                }, e1 -> {
                    ToastUtil.showShortToast(e1.getMessage());
                });
    }

    /**
     * Every key from storePhoto1 to storePhoto4 is always written, and unused slots are sent as
     * "", so a shorter list clears the higher slots. For example, ["a","b"] gives "a", "b", "",
     * "". A list longer than four matches no branch and returns an empty map.
     */
    private HashMap<String, String> buildPhotoParams(List<String> items) {
        HashMap<String, String> params = new HashMap<>();
        if(items.size() == 0){
            params.put("storePhoto1", "");
            params.put("storePhoto2", "");
            params.put("storePhoto3", "");
            params.put("storePhoto4", "");
        } else if(items.size() == 1){
            params.put("storePhoto1",items.get(0));
            params.put("storePhoto2", "");
            params.put("storePhoto3", "");
            params.put("storePhoto4", "");
        }else if(items.size() == 2){
            params.put("storePhoto1",items.get(0));
            params.put("storePhoto2",items.get(1));
            params.put("storePhoto3", "");
            params.put("storePhoto4", "");
        }else if(items.size() == 3){
            params.put("storePhoto1",items.get(0));
            params.put("storePhoto2",items.get(1));
            params.put("storePhoto3",items.get(2));
            params.put("storePhoto4", "");
        }else if(items.size() == 4){
            params.put("storePhoto1",items.get(0));
            params.put("storePhoto2",items.get(1));
            params.put("storePhoto3",items.get(2));
            params.put("storePhoto4",items.get(3));
        }
        return params;
    }

    /**
     * The error handler for initData. It closes the shared loading dialog opened on subscription
     * and shows the error message.
     */
    public static void showRequestError(ApiException e) throws Exception {
        AppUtil.loadingDialog.dismiss();
        ToastUtil.showShortToast(e.getErrorMsg());
    }

    /**
     * Fills every text row and rebuilds imageList from the four photo fields. The new list is then
     * used for the slot views and the remaining pick count.
     */
    private void bindStoreDetail(StoreDetailBean.DataBean data) {
        h.f.a.x.g_2 options = h.f.a.x.g_2.c(new w(6));
        GlideApp.with(this)
                .load(data.getStoreImgs())
                .placeholder(R.mipmap.icon_default_person)
                .apply(options)
                .a(iv_account_header);

        tv_store_id.setText(data.getId());
        tv_store_name.setText(data.getStoreName());
        // Empty names are skipped, so ["A","","B"] becomes "A,B".
        StringBuffer categoryName = new StringBuffer();
        for(int j = 0; j < data.getCategoryNames().size(); j++){
            if(!TextUtils.isEmpty(data.getCategoryNames().get(j))){
                // names are joined by commas, with no trailing separator
                if(categoryName.length() > 0){
                    categoryName.append(",");
                }
                categoryName.append(data.getCategoryNames().get(j));
            }
        }
        tv_categoryNames.setText(categoryName.toString());
        tv_phone.setText(data.getLinkPhone());
        tv_contacts.setText(data.getLinkName());
        // Province, city and area are joined with no separator between them.
        tv_location.setText(data.getProvinceName()+data.getCityName()+data.getAreaName());
        tv_location_detail.setText(data.getDetailedAddress());
        tv_recomment.setText(data.getStoreInfo());

        // Empty photo fields are dropped, so gaps close up. With only photos 1 and 3 set, the list
        // is [p1, p3] and shows in the first two slots.
        imageList.clear();
        if(!TextUtils.isEmpty(data.getStorePhoto1())){
            imageList.add(data.getStorePhoto1());
        }
        if(!TextUtils.isEmpty(data.getStorePhoto2())){
            imageList.add(data.getStorePhoto2());
        }
        if(!TextUtils.isEmpty(data.getStorePhoto3())){
            imageList.add(data.getStorePhoto3());
        }
        if(!TextUtils.isEmpty(data.getStorePhoto4())){
            imageList.add(data.getStorePhoto4());
        }

        updateImageViews(imageList.size());
    }

    /**
     * Shows one slot per image plus the add button. The add button disappears at four images.
     * Sizes outside 0 to 4 change no visibility.
     */
    private void updateImageViews(int size) {
        if(size == 0){
            iv_item_img.setVisibility(View.GONE);
            iv_item_img1.setVisibility(View.GONE);
            iv_item_img2.setVisibility(View.GONE);
            iv_item_img3.setVisibility(View.GONE);
            iv_item_img_add.setVisibility(View.VISIBLE);
        }else if(size == 1){
            iv_item_img.setVisibility(View.VISIBLE);
            iv_item_img1.setVisibility(View.GONE);
            iv_item_img2.setVisibility(View.GONE);
            iv_item_img3.setVisibility(View.GONE);
            iv_item_img_add.setVisibility(View.VISIBLE);
            loadImage(iv_item_img,imageList.get(0));
        }else if(size == 2){
            iv_item_img.setVisibility(View.VISIBLE);
            iv_item_img1.setVisibility(View.VISIBLE);
            iv_item_img2.setVisibility(View.GONE);
            iv_item_img3.setVisibility(View.GONE);
            iv_item_img_add.setVisibility(View.VISIBLE);
            loadImage(iv_item_img,imageList.get(0));
            loadImage(iv_item_img1,imageList.get(1));
        }else if(size == 3){
            iv_item_img.setVisibility(View.VISIBLE);
            iv_item_img1.setVisibility(View.VISIBLE);
            iv_item_img2.setVisibility(View.VISIBLE);
            iv_item_img3.setVisibility(View.GONE);
            iv_item_img_add.setVisibility(View.VISIBLE);
            loadImage(iv_item_img,imageList.get(0));
            loadImage(iv_item_img1,imageList.get(1));
            loadImage(iv_item_img2,imageList.get(2));
        }else if(size == 4){
            iv_item_img.setVisibility(View.VISIBLE);
            iv_item_img1.setVisibility(View.VISIBLE);
            iv_item_img2.setVisibility(View.VISIBLE);
            iv_item_img3.setVisibility(View.VISIBLE);
            iv_item_img_add.setVisibility(View.GONE);
            loadImage(iv_item_img,imageList.get(0));
            loadImage(iv_item_img1,imageList.get(1));
            loadImage(iv_item_img2,imageList.get(2));
            loadImage(iv_item_img3,imageList.get(3));
        }
        // maxNum is 4 minus the current count, with a floor of 1. For example, 3 images give 1,
        // and 4 images give 0, which is raised to 1.
        int leftImgs = 4 - imageList.size();
        cropOptions.maxNum = leftImgs > 0 ? leftImgs : 1;
    }

    public void loadImage(ImageView imageView,String imageUrl){
        // Uses the same transformation options as the header image in bindStoreDetail.
        h.f.a.x.g_2 options = h.f.a.x.g_2.c(new w(6));
        GlideApp.with(this)
                .load(imageUrl)
                .apply(options)
                .a(imageView);
    }

    /**
     * A null or empty list opens nothing. Deleting in the dialog removes the first equal URL from
     * imageList and uploads the rest, which shifts later photos down one slot.
     */
    private void showPicturePreview(List<String> photos, int currentIndex){
        if(photos == null || photos.isEmpty()){
            return;
        }
        PicturePreviewDialog picDialog = PicturePreviewDialog.getInstant(photos, currentIndex);
        picDialog.setDeleteListener((photo, position) -> {
            imageList.remove(photo);
            uploadImages(imageList);
        });
        picDialog.show(getSupportFragmentManager(), "picDialogFrag");
    }

    //edit && save shop message
    private void updateStoreField(String field,String value){
        // Sends the single field with the user id. On success it shows a toast, posts RefreshMe
        // and reloads the detail; any other code shows a failure toast.
        c0.k("/zwx-user/store/updateStoreInfo")
                .a("id", SpUtils.getString("USER_ID"))
                .a(field,value)
                .c(RegisterBean.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe((response) -> {
                    if (response.getCode() == 200 && response.isSuccess()) {
                        ToastUtil.showShortToast("修改成功");
                        RxBus.getInstance().post(new RefreshMe());
                        initData();
                    }else{
                        ToastUtil.showShortToast("修改失败");
                    }
                }, e1 -> {
                    ToastUtil.showShortToast(e1.getMessage());
                });
    }

    private void updateStoreAddress(String provinceName,String cityName,String areaName,
                                    String provinceId, String cityId, String areaId, String detailedAddress, String lat, String lng){

        // Sends the full address set (names, ids, detailed address, lat and lng) in one request.
        // On success it reloads the detail but, unlike updateStoreField, posts no RefreshMe.
        c0.k("/zwx-user/store/updateStoreInfo")
                .a("id", SpUtils.getString("USER_ID"))
                .a("provinceName",provinceName)
                .a("cityName",cityName)
                .a("areaName",areaName)
                .a("provinceId",provinceId)
                .a("cityId",cityId)
                .a("areaId",areaId)
                .a("detailedAddress", detailedAddress)
                .a("lng", lng)
                .a("lat", lat)
                .c(RegisterBean.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe((response) -> {
                    if (response.getCode() == 200 && response.isSuccess()) {
                        ToastUtil.showShortToast("修改成功");
                        initData();
                    }else{
                        ToastUtil.showShortToast("修改失败");
                    }
                }, e1 -> {
                    ToastUtil.showShortToast(e1.getMessage());
                });

    }

    /**
     * Trims the popup text to a cap chosen by editField: 20 for the name, 11 for the phone, 50 for
     * the address and intro, and 10 for the contact. It also moves the cursor to the end.
     */
    public class InputLimitWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, pasting 25 characters while editing the name deletes 20 through 25 and
            // leaves the cursor at 20. The delete triggers this method again, but the text is then
            // within the cap, so it stops there.
            if(editField == 0 && s.toString().length() > 20){
                ToastUtil.showShortToast("店铺名称不能超过20个字符");
                s.delete(20, s.toString().length());
                shopInputEdit.setSelection(s.toString().length());
            }else if(editField == 1 && s.toString().length() > 11){
                // The phone cap trims silently, without a toast.
                s.delete(11, s.toString().length());
                shopInputEdit.setSelection(s.toString().length());
            }else if(editField == 2 && s.toString().length() > 50){
                ToastUtil.showShortToast("详细地址不能超过50个字符");
                s.delete(50,s.toString().length());
                shopInputEdit.setSelection(s.toString().length());
            }else if(editField == 3 && s.toString().length() > 50){
                ToastUtil.showShortToast("店铺介绍不能超过50个字符");
                s.delete(50,s.toString().length());
                shopInputEdit.setSelection(s.toString().length());
            }else if(editField == 4 && s.toString().length() > 10){
                ToastUtil.showShortToast("联系人名称不能超过10个字符");
                s.delete(10,s.toString().length());
                shopInputEdit.setSelection(s.toString().length());
            }
        }
    }

}
