/*
 * Shows a store's profile and lets its owner edit it. Details load from
 * "/zwx-user/store/storeDetail" into the views, and every successful update calls initData again
 * so the screen shows what was saved. Most text fields share one popup: the row tap sets editType,
 * and that value decides the prompt, the length cap in TextLimitWatcher, the check in the save
 * handler and the field name that saveEditedField sends to "/zwx-user/store/updateStoreInfo".
 * Picked photos arrive as EventBus events and are uploaded together. Map and category choices come
 * back through onActivityResult. initDisable uses the popup views that initPopup creates, so
 * initView must run before it.
 */
package com.example.zzproduct.ui.activity.Me;

import org.greenrobot.eventbus.EventBus;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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

import app.base.BasePresenterReceiverActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.RegisterBean;
import com.example.zzproduct.data.bean.StoreDetailBean;
import com.example.zzproduct.data.module.MapSearch;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.data.sent.EventImage;
import app.image.GlideApp;
import com.example.zzproduct.mvp.model.bean.ImageModelm;
import com.example.zzproduct.mvp.model.bean.PassDataBean;
import com.example.zzproduct.mvp.presenter.UpLocationCityPresenter;
import com.example.zzproduct.mvp.presenter.UpLocationCityView;
import com.example.zzproduct.mvp.view.dialog.PicturePreviewDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import app.error.ApiException;
import app.error.OnError;
import app.util2.AppUtil;
import app.util2.ImageLoadHelper;
import app.util2.PhoneUtils;
import app.util2.RxBus;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import app.ui.popup.ActionSheetDialog;

import android.support.annotation.Nullable;

import h.f.a.t.q.c.w;
import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import android.text.TextUtils;

import q.j.f.c0;
import app.me.callback.ShopClickListener;
import app.me.callback.ShopCountClickListener;
import app.me.callback.ShopSpecClickListener;
import app.me.callback.ShopSpecListener;

public class ActivityShopMessage extends BasePresenterReceiverActivity  implements UpLocationCityView {

    public static final int MAX_PICTURE_COUNT = 5;
    public static final String ALBUM_LABEL = "图库";
    public static final String CAMERA_LABEL = "相机";
    public static final int TYPE_SHOP_NAME = 1;
    public static final int TYPE_PHONE = 2;
    @Bind(R.id.rl_shop_name)
    public RelativeLayout rl_shop_name;
    @Bind(R.id.tv_store_name)
    public TextView tv_store_name;

    @Bind(R.id.rl_shop_phone)
    public RelativeLayout rl_shop_phone;
    @Bind(R.id.tv_phone)
    public TextView tv_phone;

    @Bind(R.id.rl_contacts)
    public RelativeLayout rl_contacts;
    @Bind(R.id.tv_contacts)
    public TextView tv_contacts;
    @Bind(R.id.rl_address)
    public RelativeLayout rl_address;
    @Bind(R.id.iv_left)
    public ImageView iv_left;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    /**
     * Read by onMessageEvent(EventImage) to route an incoming path. It is set through
     * setPendingImageIndex by the picker listeners, which receive this activity.
     */
    public int pendingImageIndex = 0;

    @Bind(R.id.iv_account_header)
    public ImageView iv_account_header;
    @Bind(R.id.ll_shop_pic)
    public LinearLayout ll_shop_pic;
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

    @Bind(R.id.tv_store_id)
    public TextView tv_store_id;
    @Bind(R.id.rl_recomment)
    public RelativeLayout rl_recomment;
    @Bind(R.id.tv_recomment)
    public TextView tv_recomment;
    @Bind(R.id.rl_category)
    public RelativeLayout rl_category;
    @Bind(R.id.tv_categoryNames)
    public TextView tv_categoryNames;
    @Bind(R.id.rl_location)
    public RelativeLayout rl_location;
    @Bind(R.id.tv_location)
    public TextView tv_location;
    @Bind(R.id.tv_location_detail)
    public TextView tv_location_detail;
    /**
     * Null until the first successful load, and replaced on each reload. Every row handler returns
     * early while it is null, so taps made before the data arrives do nothing.
     */
    public StoreDetailBean.DataBean storeDetail = null;

    public TextView titleView,labelView;
    public EditText shopNameInput;
    public TextView dismissButton, saveButton;
    /**
     * Values: 0 store name, 1 phone, 2 detailed address, 3 store introduction, 4 contact name. The
     * save handler, saveEditedField and TextLimitWatcher all branch on this same value.
     */
    public int editType = 0; // 当前编辑的类型
    public PopupWindow popupWindow;

    /**
     * Built in initImagePicker. updateImageViews rewrites its maxNum after every load, so the
     * picker offers only the free photo slots.
     */
    public h.f0.b.b.f.b imagePickerOptions;
    public h.f0.b.b.f.a imageCropOptions;

    public List<String> pictureList;
    /**
     * Current store photo paths in slot order. showStoreDetail clears it and refills it from the
     * four storePhoto fields. New picks are appended to it until it reaches pictureCount.
     */
    public List<String> imagePaths = new ArrayList<>();
    /**
     * Expected size of imagePaths after the current pick (existing photos plus picked ones).
     * onMessageEvent(EventImage) uploads as soon as the list reaches it.
     */
    public int pictureCount;

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityShopMessage.class);
        context.startActivity(intent);
    }

    // 选图回调：记下这次选的是头像(0)还是门店图片(1)
    public static void setPendingImageIndex(ActivityShopMessage activity, int index) {
        activity.pendingImageIndex = index;
    }

    /**
     * Returns the live list itself, so changes a caller makes to it also change this activity's
     * photo state.
     */
    public static List<String> getImagePaths(ActivityShopMessage activity) {
        return activity.imagePaths;
    }

    /**
     * Built again each time a permission request on the header or the add button comes back
     * granted.
     */
    public ActionSheetDialog imagePickerDialog;

    public Uri photoUri;
    public String photoPath;
    /**
     * Starts empty and is replaced by the object returned from the map screen.
     */
    public MapSearch mapSearch = new MapSearch();

    @app.inject.BindPresenter
    public UpLocationCityPresenter uploadPresenter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_message;
    }
    /**
     * Joins province, city and area names with no separator; for example "A", "B" and "C" give
     * "ABC".
     */
    public String getFullAddress() {
        return mapSearch.getProvinceName() + mapSearch.getCityName() + mapSearch.getAdName();
    }
    /**
     * 将ad code 变成 省市ad code
     */
    private void changeMapSearch(MapSearch search) {
        String[] ad = search.getAdId().split("");
        if (ad.length == 0 || search.getAdId().length() < 4) {
            return;
        }
        // Example: for adId "123456", provinceCode becomes "120000" and cityCode becomes "123400".
        search.setProvinceCode(search.getAdId().substring(0, 2) + "0000");
        search.setCityCode(search.getAdId().substring(0, 4) + "00");
    }
    @Override
    public void initData() {
        super.initData();
        c0.e("/zwx-user/store/storeDetail")
                .a("id", (Object) SpUtils.getString("USER_ID"))
                .c(StoreDetailBean.class)
        .g(new Consumer<io.reactivex.disposables.Disposable>() {
            @Override
            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                AppUtil.showLoadingDialog(ActivityShopMessage.this);
            }
        })
                .as(RxLife.asOnMain(this))
        .subscribe(bean -> {
            AppUtil.loadingDialog.dismiss();
            if (bean.getCode() == 200 && bean.isSuccess()) {
                storeDetail = bean.getData();
                showStoreDetail(bean.getData());
            } else {
                ToastUtils.showShortToast(bean.getMsg());
            }
        }, (OnError) ActivityShopMessage::onRequestError);
    }
    @Override
    public void initDisable() {
        addDisposable(
                // 返回
                o_2.e(iv_left).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> finish())
                // 头像
                , o_2.e(iv_account_header).k(1, TimeUnit.SECONDS).a(new RxPermissions(ActivityShopMessage.this)
                        .ensure(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA))
                        .i((Consumer<Boolean>) aBoolean -> {
                            // A true result lets the header tap build a camera/gallery sheet whose
                            // listeners get this activity. Any other result shows a toast asking
                            // for the permissions.
                            if (aBoolean) {
                                imagePickerDialog = new ActionSheetDialog.Builder(ActivityShopMessage.this)
                                        .setTitle("")
                                        .addSheetItem("相机", new ShopSpecListener(ActivityShopMessage.this))
                                        .addSheetItem("图库", new ShopSpecClickListener(ActivityShopMessage.this))
                                        .create();
                            } else {
                                Toast.makeText(ActivityShopMessage.this, "请先开启权限", Toast.LENGTH_SHORT).show();
                            }
                        })
                // 已存在的图片预览
                , o_2.e(iv_item_img).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> showPicturePreview(imagePaths, 0))
                , o_2.e(iv_item_img1).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> showPicturePreview(imagePaths, 1))
                , o_2.e(iv_item_img2).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> showPicturePreview(imagePaths, 2))
                , o_2.e(iv_item_img3).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> showPicturePreview(imagePaths, 3))

                , o_2.e(iv_item_img_add).k(1, TimeUnit.SECONDS).a(new RxPermissions(ActivityShopMessage.this)
                        .ensure(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        .i((Consumer<Boolean>) aBoolean -> {
                            // Same permission flow as the header, but with a different listener
                            // pair, which adds store photos instead of replacing the header image.
                            if (aBoolean) {
                                imagePickerDialog = new ActionSheetDialog.Builder(ActivityShopMessage.this)
                                        .setTitle("")
                                        .addSheetItem("相机", new ShopClickListener(ActivityShopMessage.this))
                                        .addSheetItem("图库", new ShopCountClickListener(ActivityShopMessage.this))
                                        .create();
                            } else {
                                Toast.makeText(ActivityShopMessage.this, "请先开启权限", Toast.LENGTH_SHORT).show();
                            }
                        })

                , o_2.e(rl_category).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> {
                    if (storeDetail == null) { return; }
                    // Passes the current category id and names. The chosen id returns in
                    // onActivityResult under REQUEST_CATEGORY.
                    CategoryActivity.start2(ActivityShopMessage.this,storeDetail.getCategoryId(),storeDetail.getCategoryNames());
                })


                , o_2.e(rl_shop_name).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> {
                    if (storeDetail == null) { return; }
                    // editType must be set before setText, because setText fires TextLimitWatcher,
                    // which reads editType to pick the cap. Only the name prompt shows labelView.
                    editType = 0;
                    titleView.setText("请输入店铺名称");
                    labelView.setVisibility(View.VISIBLE);
                    shopNameInput.setText(storeDetail.getStoreName());
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    // Dims the window to 0.3. The popup's dismiss listener restores 1f however the
                    // popup closes.
                    AppUtil.setWindowAlpha(0.3f,ActivityShopMessage.this);
                })
                , o_2.e(rl_shop_phone).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> {
                    if (storeDetail == null) { return; }
                    // Phone edit: the watcher caps the input at 11 characters, and saving requires
                    // PhoneUtils.isPhoneNumber on the trimmed text.
                    editType = 1;
                    titleView.setText("请输入联系方式");
                    labelView.setVisibility(View.GONE);
                    shopNameInput.setText(storeDetail.getLinkPhone());
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    AppUtil.setWindowAlpha(0.3f,ActivityShopMessage.this);
                })
                , o_2.e(rl_contacts).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> {
                    if (storeDetail == null) { return; }
                    // Contact name edit: capped at 10 characters, and saving needs at least 3
                    // trimmed characters.
                    editType = 4;
                    titleView.setText("请输入联系人名称");
                    labelView.setVisibility(View.GONE);
                    shopNameInput.setText(storeDetail.getLinkName());
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    AppUtil.setWindowAlpha(0.3f,ActivityShopMessage.this);
                })
                , o_2.e(rl_address).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> {
                    if (storeDetail == null) { return; }
                    // Detailed address edit: capped at 50 characters, with no check on save.
                    editType = 2;
                    titleView.setText("请输入详细地址");
                    labelView.setVisibility(View.GONE);
                    shopNameInput.setText(storeDetail.getDetailedAddress());
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    AppUtil.setWindowAlpha(0.3f,ActivityShopMessage.this);
                })
                , o_2.e(rl_recomment).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> {
                    if (storeDetail == null) { return; }
                    // Introduction edit: capped at 50 characters, and saving needs at least 10
                    // trimmed characters.
                    editType = 3;
                    titleView.setText("请输入店铺介绍");
                    labelView.setVisibility(View.GONE);
                    shopNameInput.setText(storeDetail.getStoreInfo());
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    AppUtil.setWindowAlpha(0.3f,ActivityShopMessage.this);

                })

                , o_2.e(rl_location).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> {
                    if (storeDetail == null) { return; }
                    // An empty lat or lng becomes 0d, because Double.valueOf("") would throw
                    // NumberFormatException. The map result comes back under REQUEST_MAP.
                    MapActivity.startWithStore(ActivityShopMessage.this,storeDetail.getLat().equals("")?0d:Double.valueOf(storeDetail.getLat()),storeDetail.getLng().equals("")?0d:Double.valueOf(storeDetail.getLng()),
                            storeDetail.getDetailedAddress(),storeDetail.getCityName());

                })

                // 弹窗
                , o_2.e(dismissButton).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> {
                    // Closing without saving sends nothing; editType keeps its last value until
                    // the next row tap.
                    popupWindow.dismiss();
                }), o_2.e(saveButton).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> {
                    // Each check returns early and leaves the popup open. Example: with editType
                    // 3, a trimmed text of 9 characters is rejected and nothing is sent.
                    if (editType == 0 && TextUtils.isEmpty(shopNameInput.getText().toString())) {
                        ToastUtils.showShortToast("店铺名称不能为空");
                        return;
                    }
                    if (editType == 1 && !PhoneUtils.isPhoneNumber(shopNameInput.getText().toString().trim())) {
                        ToastUtils.showShortToast("请输入正确的手机号码");
                        return;
                    }
                    if(editType==3&& (shopNameInput.getText().toString().trim().length()<10)){
                        ToastUtils.showShortToast("店铺名介绍最少4个字符");
                        return;
                    }
                    if(editType==4&& (shopNameInput.getText().toString().trim().length()<3)){
                        ToastUtils.showShortToast("联系人名称最少3个字符");
                        return;
                    }

                    // The popup is dismissed before the request is sent, so saveEditedField's own
                    // phone check can only show a toast.
                    popupWindow.dismiss();
                    //调用保存信息
                    saveEditedField();


                    // Posted after every save, whatever field was edited. storename carries the
                    // trimmed input text of that edit.
                    PassDataBean passDataBean = new PassDataBean();
                    passDataBean.setFrom("upstore");

                    passDataBean.setStorename(shopNameInput.getText().toString().trim());


                    EventBus.getDefault().post(passDataBean);
                })

        );
        // Attached once. It reads editType on every change, so one watcher serves all five edit
        // types.
        shopNameInput.addTextChangedListener(new TextLimitWatcher());

    }

    /**
     * pendingImageIndex = 若是上传头像图片则为0,若是上传门店图片则为1
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventImage event){
//        这是上传头像后的操作
        if (pendingImageIndex==0) {
            // Header image: the returned string is sent at once as the "storeImgs" field.
            updateStoreField("storeImgs", event.getString());
        }else if (pendingImageIndex==1){
//        这是照相或者选图传来过之后的操作
            imagePaths.add(event.getString());

            // Example: with 2 saved photos and 2 picked, pictureCount is 4. The first event makes
            // the list size 3 and only appends; the second reaches 4 and triggers the upload.
            if (imagePaths.size()==pictureCount){
                uploadImages(imagePaths);
            }
        }
    }
//    按图片数量填充门店照片参数，没有的填空值
    private HashMap<String, String> buildImageParams(List<String> mImgPathList) {
        // For 0 to 4 paths the map always holds all four storePhoto keys, and empty slots get "".
        // For example, 2 paths fill storePhoto1 and storePhoto2 and leave storePhoto3 and
        // storePhoto4 as "".
        HashMap<String, String> param = new HashMap<>();
        if(mImgPathList.size()==0){
            param.put("storePhoto1","");
            param.put("storePhoto2","");
            param.put("storePhoto3","");
            param.put("storePhoto4","");
        }else if(mImgPathList.size()==1) {
            param.put("storePhoto1",mImgPathList.get(0));
            param.put("storePhoto2","");
            param.put("storePhoto3","");
            param.put("storePhoto4","");
        }else if(mImgPathList.size()==2) {
            param.put("storePhoto1",mImgPathList.get(0));
            param.put("storePhoto2",mImgPathList.get(1));
            param.put("storePhoto3","");
            param.put("storePhoto4","");
        }else if(mImgPathList.size()==3) {
            param.put("storePhoto1",mImgPathList.get(0));
            param.put("storePhoto2",mImgPathList.get(1));
            param.put("storePhoto3",mImgPathList.get(2));
            param.put("storePhoto4","");
        }else if(mImgPathList.size()==4){
            param.put("storePhoto1",mImgPathList.get(0));
            param.put("storePhoto2",mImgPathList.get(1));
            param.put("storePhoto3",mImgPathList.get(2));
            param.put("storePhoto4",mImgPathList.get(3));
        }

        return param;
    }

    // 按当前编辑的类型保存弹窗中输入的内容
    private void saveEditedField() {
        // Maps editType to the server field name and sends the trimmed input through
        // updateStoreField. The phone is checked again here; a failure only shows a toast.
        if (editType == 0) {
            updateStoreField("storeName", shopNameInput.getText().toString().trim());
        } else if (editType == 1) {
            if (PhoneUtils.isPhoneNumber(shopNameInput.getText().toString().trim())) {
                updateStoreField("linkPhone", shopNameInput.getText().toString().trim());
            } else {
                ToastUtils.showShortToast("请输入正确的手机号码");
            }
        } else if (editType == 2) {
            updateStoreField("detailedAddress", shopNameInput.getText().toString().trim());
        } else if (editType == 3) {
            updateStoreField("storeInfo", shopNameInput.getText().toString().trim());
        } else if (editType == 4) {
            updateStoreField("linkName", shopNameInput.getText().toString().trim());
        }
    }
        @Override
    public View getFillStatsView() {
        return null;
    }

    @Override
    public void getQRCode(Bitmap bitmap) {

    }


    /**
     * Inflates the shared edit popup once and keeps references to its title, label, input and
     * buttons. Focusable together with INPUT_METHOD_NEEDED and ADJUST_RESIZE lets the input take
     * keyboard focus while the window resizes for the keyboard. Outside touches do not close it,
     * so it closes only through its buttons or the back key.
     */
    private void initPopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_shop_name, null);
        titleView = popupView.findViewById(R.id.tv_popu_title);
        labelView = popupView.findViewById(R.id.tv_label);
        shopNameInput = popupView.findViewById(R.id.et_shop_name);
        dismissButton = popupView.findViewById(R.id.tv_dimiss);
        saveButton = popupView.findViewById(R.id.tv_save);
        popupWindow = new PopupWindow(popupView);
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtil.setWindowAlpha(1f,ActivityShopMessage.this);
            }
        });
        ButterKnife.bind(popupView);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MAP && resultCode == RESULT_OK) {
            // The map result replaces mapSearch and is shown right away. changeMapSearch must run
            // before updata, because updata reads the province and city codes it derives. The
            // presenter then calls success() or fail().
            mapSearch = (MapSearch) data.getSerializableExtra("result");
            tv_location.setText(getFullAddress());
            tv_location_detail.setText(mapSearch.getTitle());
            changeMapSearch(mapSearch);
            uploadPresenter.updata(mapSearch.getProvinceName(),mapSearch.getCityName(),mapSearch.getAdName()
                    ,mapSearch.getProvinceCode(),mapSearch.getCityCode(),mapSearch.getAdId(),mapSearch.getTitle()
                    ,String.valueOf(mapSearch.getLongitude()),String.valueOf(mapSearch.getLatitude()));
        }
        if (requestCode == REQUEST_CATEGORY && resultCode == RESULT_OK) {
            // The chosen category id is sent as the single "categoryId" field. A successful update
            // reloads the names shown.
            String categoryId = data.getStringExtra("result_category");
            updateStoreField("categoryId", categoryId);
        }

    }

    @Override
    public void initView() {
        // initPopup runs here so the popup views exist before initDisable subscribes to them.
        tv_title.setText("店铺名片");
        initImagePicker();
        initPopup();
    }

    @Override
    public void showLoadingShade(int reapTime, boolean showLoadingText) {

    }

    @Override
    public void showLoadingShade(int reapTime) {

    }

    @Override
    public void showLoadingShade(String loadingText, boolean showLoadingText) {

    }

    @Override
    public void showLoadingShade(String loadingText) {

    }

    @Override
    public void showLoadingStats(int showTime) {

    }

    @Override
    public void showLoadingStats(String showText) {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public void showNoDataFail() {

    }

    @Override
    public void showNoDataFail(String showText) {

    }

    @Override
    public void showCustomFail() {

    }

    @Override
    public void showCustomFail(String showText) {

    }

    @Override
    public void showErrorFail() {

    }

    @Override
    public void reLoadDataTry() {

    }

    @Override
    public void showNetWordFail() {

    }

    @Override
    public void showLoadingSuccess() {

    }

    @Override
    public void showLoadingSuccess(int showTime) {

    }

    @Override
    public void showLoadingSuccess(String showText) {

    }

    @Override
    public void showLoadingFail(int showTime) {

    }

    @Override
    public void showLoadingFail(String showText) {

    }

    /**
     * Caps the popup input by editType: 20 for name, 11 for phone (with no toast), 50 for address,
     * 50 for introduction and 10 for contact name. Example: 25 characters pasted into the name
     * field trigger delete(20, 25), leaving 20, and move the cursor to the end. The delete calls
     * afterTextChanged again, but the length then equals the cap, so it stops.
     */
    public class TextLimitWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editType == 0) {
                if (editable.toString().length() > 20) {
                    ToastUtils.showShortToast("店铺名称不能超过20个字符");
                    editable.delete(20, editable.toString().length());
                    shopNameInput.setSelection(editable.toString().length());
                }
            } else if (editType == 1) {
                if (editable.toString().length() > 11) {
                    editable.delete(11, editable.toString().length());
                    shopNameInput.setSelection(editable.toString().length());
                }
            }else if (editType == 2) {
                if (editable.toString().length() > 50) {
                    ToastUtils.showShortToast("详细地址不能超过50个字符");
                    editable.delete(50, editable.toString().length());
                    shopNameInput.setSelection(editable.toString().length());
                }
            }
            else if (editType == 3) {
                if (editable.toString().length() > 50) {
                    ToastUtils.showShortToast("店铺介绍不能超过50个字符");
                    editable.delete(50, editable.toString().length());
                    shopNameInput.setSelection(editable.toString().length());
                }
            }
            else if (editType == 4) {
                if (editable.toString().length() > 10) {
                    ToastUtils.showShortToast("联系人名称不能超过10个字符");
                    editable.delete(10, editable.toString().length());
                    shopNameInput.setSelection(editable.toString().length());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here lets both @Subscribe methods receive events. onDestroy unregisters so
        // the bus no longer delivers to a destroyed activity.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * 从相机或者图库获取完照片后传过来的图片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent( ImageModelm imageModelm){
       // For "picture", pictureCount becomes existing plus picked; for example, 1 saved photo and
       // 3 picked give 4. Each picked path is loaded into the header view. Any other source counts
       // as one image.
       if(imageModelm.getFrom().equals("picture")) {
           pictureList = imageModelm.getImagelist();
           pictureCount = imagePaths.size()+pictureList.size();
         for (String path : pictureList) {
            new ImageLoadHelper().load(this, iv_account_header,path);
        }
       }else {
           String imagePath = imageModelm.getImagepath();
           pictureCount = imagePaths.size()+1;
           new ImageLoadHelper().load(this, iv_account_header,imagePath);
           // The single image is loaded into the header a second time through a separate loader
           // chain.
           h.f.a.f_2.a(this)
                   .a(imagePath)
                   .a(iv_account_header);
       }

    }

    @Override
    public void success() {
        ToastUtils.showShortToast("修改成功");
        initData();
    }

    @Override
    public void fail() {

    }

    /**
     * 门店图片数量显示
     */
    private void updateImageViews(int imageCount) {
        // imageCount is passed as imagePaths.size(), so each branch reads only indexes that exist.
        // The add button disappears only at 4.
        if (imageCount == 0) {
            iv_item_img.setVisibility(View.GONE);
            iv_item_img1.setVisibility(View.GONE);
            iv_item_img2.setVisibility(View.GONE);
            iv_item_img3.setVisibility(View.GONE);
            iv_item_img_add.setVisibility(View.VISIBLE);
        } else if (imageCount == 1) {
            iv_item_img.setVisibility(View.VISIBLE);
            iv_item_img1.setVisibility(View.GONE);
            iv_item_img2.setVisibility(View.GONE);
            iv_item_img3.setVisibility(View.GONE);
            iv_item_img_add.setVisibility(View.VISIBLE);
            loadImage(iv_item_img, imagePaths.get(0));
        } else if (imageCount == 2) {
            iv_item_img.setVisibility(View.VISIBLE);
            iv_item_img1.setVisibility(View.VISIBLE);
            iv_item_img2.setVisibility(View.GONE);
            iv_item_img3.setVisibility(View.GONE);
            iv_item_img_add.setVisibility(View.VISIBLE);
            loadImage(iv_item_img, imagePaths.get(0));
            loadImage(iv_item_img1, imagePaths.get(1));
        } else if (imageCount == 3) {
            iv_item_img.setVisibility(View.VISIBLE);
            iv_item_img1.setVisibility(View.VISIBLE);
            iv_item_img2.setVisibility(View.VISIBLE);
            iv_item_img3.setVisibility(View.GONE);
            iv_item_img_add.setVisibility(View.VISIBLE);
            loadImage(iv_item_img, imagePaths.get(0));
            loadImage(iv_item_img1, imagePaths.get(1));
            loadImage(iv_item_img2, imagePaths.get(2));
        } else if (imageCount == 4) {
            iv_item_img.setVisibility(View.VISIBLE);
            iv_item_img1.setVisibility(View.VISIBLE);
            iv_item_img2.setVisibility(View.VISIBLE);
            iv_item_img3.setVisibility(View.VISIBLE);
            iv_item_img_add.setVisibility(View.GONE);
            loadImage(iv_item_img, imagePaths.get(0));
            loadImage(iv_item_img1, imagePaths.get(1));
            loadImage(iv_item_img2, imagePaths.get(2));
            loadImage(iv_item_img3, imagePaths.get(3));
        }
        //已限制最多可传入4张图片
        imagePickerOptions.maxNum = (4 - imagePaths.size()) > 0 ? 4 - imagePaths.size() : 1;
    }
    /**
     * 门店照片展示
     */
    public void loadImage(ImageView iv_item_img, String imagePath) {
        // Loads the path through GlideApp with the same request options that showStoreDetail uses
        // for the header image.
        h.f.a.x.g_2 requestOptions = h.f.a.x.g_2.c(new w(6));
        GlideApp.with(this).a(imagePath).a(requestOptions).a(iv_item_img);
    }
    private void showPicturePreview(List<String> imagePaths, int selectedIndex) {
        // Nothing opens when there are no photos.
        if (imagePaths == null || imagePaths.isEmpty()) {
            return;
        }
        PicturePreviewDialog dialog = PicturePreviewDialog.getInstant(imagePaths, selectedIndex);
        // The parameter is the imagePaths field at every call site, so a deletion edits the
        // activity's list. The remaining paths are then uploaded, and a successful upload reloads
        // and refills the list.
        dialog.setDeleteListener((deletedPath, size) -> {
            imagePaths.remove(deletedPath);
            uploadImages(imagePaths);
        });
        dialog.show(getSupportFragmentManager(), "picDialogFrag");
    }
//    门店可以最多有4张照片
    private void initImagePicker() {
        // Sets up the picker and crop options. The anonymous callback below loads every picker
        // image path into its ImageView through GlideApp.
        imagePickerOptions = new h.f0.b.b.f.b.a()
                .a(false)
                .d(false)
                .b(getResources().getColor(R.color.red_440))
                .c(-1)
                .e(getResources().getColor(R.color.red_440))
                .f(getResources().getColor(R.color.red_440))
                .a(R.mipmap.icon_back)
                .c("图片")
                .g(-1)
                .a(1, 1, 200, 200)
                .c(true)
                .b(true)
                .d(1)
                .a();

        imageCropOptions = new h.f0.b.b.f.a.a_2()
                .a(2, 2, 500, 500)
                .a(true)
                .a();
        //配置图片加载
        h.f0.b.b.b.a().a(new h.f0.b.b.e.c_2() {
            @Override
            public void a(Context context, String path, ImageView imageView) {
                GlideApp.get(context).a(path).a(imageView);
            }
        });

    }
    /**
     * Sends the store id plus one field, with no loading dialog because its consumer is empty. On
     * success it shows a toast, posts RefreshMe on RxBus and reloads. A failed response shows
     * "修改失败", and an error shows its message.
     */
    private void updateStoreField(String field, String value) {
        c0.k("/zwx-user/store/updateStoreInfo")
                .a("id", (Object) SpUtils.getString("USER_ID"))
                .a(field, (Object) value)
                .c(RegisterBean.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
            if (bean.getCode() == 200 && bean.isSuccess()) {
                ToastUtils.showShortToast("修改成功");
                RxBus.getInstance().post(new RefreshMe());
                initData();
            } else {
                ToastUtils.showShortToast("修改失败");
            }
        },error->ToastUtils.showShortToast(error.getMessage()));

    }
    /**
     * Sends every address part in one updateStoreInfo request. On success it shows a toast and
     * reloads, but unlike updateStoreField it posts no RefreshMe.
     */
    private void updateStoreAddress(String provinceName, String cityName, String areaName, String provinceId, String cityId,
                                    String areaId, String detailedAddress, String lat, String lng) {
        c0.k("/zwx-user/store/updateStoreInfo")
                .a("id", (Object) SpUtils.getString("USER_ID"))
                .a("provinceName", (Object) provinceName)
                .a("cityName", (Object) cityName)
                .a("areaName", (Object) areaName)
                .a("provinceId", (Object) provinceId)
                .a("cityId", (Object) cityId)
                .a("areaId", (Object) areaId)
                .a("detailedAddress", (Object) detailedAddress)
                .a("lng", (Object) lng)
                .a("lat", (Object) lat)
                .c(RegisterBean.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
            if (bean.getCode() == 200 && bean.isSuccess()) {
                ToastUtils.showShortToast("修改成功");
                initData();
            } else {
                ToastUtils.showShortToast("修改失败");
            }
        },error->ToastUtils.showShortToast(error.getMessage()));
    }

    /**
     * Static, so it can serve as the OnError method reference in initData. It dismisses the shared
     * AppUtil.loadingDialog that initData opened.
     */
    public static void onRequestError(ApiException error) throws Exception {
        AppUtil.loadingDialog.dismiss();
        ToastUtils.showShortToast(error.getMessage());
    }

    private void showStoreDetail(StoreDetailBean.DataBean data){
        h.f.a.x.g_2 requestOptions = h.f.a.x.g_2.c(new w(6));
        // The store image fills the header, with icon_default_person as the placeholder.
        GlideApp.with(this).a(data.getStoreImgs()).b(R.mipmap.icon_default_person).a(requestOptions).a(iv_account_header);
        tv_store_id.setText(data.getId());
        tv_store_name.setText(data.getStoreName());
        StringBuffer bf= new StringBuffer();
        // Blank category names are skipped. A comma separates the entries that are shown.
        for(int i=0;i<data.getCategoryNames().size();i++){
            if(TextUtils.isEmpty(data.getCategoryNames().get(i))){
                continue;
            }
            if(bf.length() > 0){
                bf.append(",");
            }
            bf.append(data.getCategoryNames().get(i));

        }
        tv_categoryNames.setText(bf.toString());
        tv_phone.setText(data.getLinkPhone());
        tv_contacts.setText(data.getLinkName());
        // The three names are joined with no separator, as in getFullAddress.
        tv_location.setText(data.getProvinceName()+data.getCityName()+data.getAreaName());
        tv_location_detail.setText(data.getDetailedAddress());
        tv_recomment.setText(data.getStoreInfo());
        // Cleared first so reloads do not duplicate entries. Empty slots are skipped and the rest
        // move up; for example, photos "a", "", "c", "" give [a, c].
        imagePaths.clear();
        if (!TextUtils.isEmpty(data.getStorePhoto1())){
            imagePaths.add(data.getStorePhoto1());
        }
        if (!TextUtils.isEmpty(data.getStorePhoto2())){
            imagePaths.add(data.getStorePhoto2());
        }
        if (!TextUtils.isEmpty(data.getStorePhoto3())){
            imagePaths.add(data.getStorePhoto3());
        }
        if (!TextUtils.isEmpty(data.getStorePhoto4())){
            imagePaths.add(data.getStorePhoto4());
        }
        updateImageViews(imagePaths.size());
    }

    /**
     * Sends the id plus all four storePhoto keys from buildImageParams. On success it posts
     * RefreshMe and reloads. A failed response is ignored silently, and an error shows its
     * message.
     */
    private void uploadImages(List<String> imagePaths) {
        c0.k("/zwx-user/store/updateStoreInfo")
                .a("id", (Object) SpUtils.getString("USER_ID"))
                .a(buildImageParams(imagePaths))
                .c(RegisterBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        RxBus.getInstance().post(new RefreshMe());
                        initData();
                    }
                },error->ToastUtils.showShortToast(error.getMessage()));
    }
}
