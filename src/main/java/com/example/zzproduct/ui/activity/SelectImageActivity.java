/*
 * Screen for editing a store's carousel images, shown as a two-column grid whose first cell is an
 * add tile and whose other cells can be dragged into a new order or deleted. The add tile checks
 * permissions and then opens a camera-or-gallery sheet. Picked images come back as EventBus
 * events, and EventImage events append paths to imagePaths, the list the adapter shows. Save sends
 * every path except the placeholder to the server and finishes on success. One popup serves both
 * delete and save confirmation, with the action field telling its buttons which one is showing.
 * pendingState makes the back button ask before dropping unsaved changes.
 */
package com.example.zzproduct.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.RegisterBean;
import com.example.zzproduct.data.sent.EventImage;
import com.example.zzproduct.mvp.model.bean.AddImageBean;
import com.example.zzproduct.mvp.model.bean.ImageModelm;
import com.example.zzproduct.ui.activity.Me.MiJiActivity;
import com.google.gson.Gson;

import app.base.BasePresenterReceiverActivity;
import app.image.GlideApp;
import app.ui.reorder.ImageListAdapter;
import com.example.zzproduct.drag.StoreRenovationTouchHelperCallback;
import app.ui.reorder.OnStartDragListener;
import app.util2.ImageLoadHelper;
import app.util2.ToastUtils;
import app.ui.popup.ActionSheetDialog;
import app.ui.popup.SpaceItemDecoration;
import app.shop.navigation.PickerNavigator;
import app.util.MessageToaster;
import com.rxjava.rxlife.RxLife;
import q.j.f.c0;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectImageActivity extends BasePresenterReceiverActivity implements OnStartDragListener {

    public static final String CAMERA_LABEL = "相机";
    public static final String GALLERY_LABEL = "图库";
    public static final int CAMERA_SOURCE = 1;
    public static final int GALLERY_SOURCE = 2;
    // 图库选择器配置
    public h.f0.b.b.f.b galleryConfig;
    // 拍照配置
    public h.f0.b.b.f.a cameraConfig;

    /**
     * These fields are filled by ButterKnife.bind(this) in onCreate and are null before that.
     */
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right_3)
    TextView tvRight3;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.save)
    TextView save;

    private ImageListAdapter imageAdapter;
    private ArrayList<String> paths;
    private int editIndex = 0;
    /**
     * The adapter is given this same list, so a change here followed by notifyDataSetChanged
     * updates the grid. Index 0 always holds the placeholder, so size is the image count plus one:
     * nine images give size 10.
     */
    private List<String> imagePaths = new ArrayList<>();
    private ItemTouchHelper touchHelper;
    /**
     * One popup is reused for the delete prompt and the save-before-leaving prompt; its buttons
     * branch on action.
     */
    private PopupWindow popup;
    private ActionSheetDialog pickerDialog;
    private TextView tv_save, tv_dismiss, tv_label;


    private List<String> pickedImages;
    private int selectedPosition, totalCount;

    /**
     * Set to "yes" only after a delete or an added image. A successful upload finishes the
     * activity rather than resetting it.
     */
    private String pendingState="no",action;//表示图片改变之后返回没有保存




    @Override
    public int getLayoutId() {
        return R.layout.activity_select_image;
    }

    @Override
    public void initView() {
        tvTitle.setText("设置店铺轮播图");
        tvRight3.setText("传图秘籍");
        // The picker configs must exist before the add tile can open the camera or the gallery.
        initImageConfig();
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        // The check keeps repeated initView calls from stacking extra 32-pixel spacing on the
        // grid.
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(new SpaceItemDecoration(32));
        }
        rv.setNestedScrollingEnabled(false);
        // 第一个位置是添加按钮的占位
        imagePaths.add("fiest");
        // When "from" is "edit", the URLs passed in "images" follow the placeholder, so existing
        // images start at position 1.
        String startForm = getIntent().getStringExtra("from");
        if (startForm.equals("edit")) {
            List<String> list = getIntent().getStringArrayListExtra("images");
            if (list.size() != 0) {
                for (String url : list) {
                    imagePaths.add(url);
                }
            }
        }
        imageAdapter= new ImageListAdapter(this, imagePaths, this);
        imageAdapter.setItemClickListener((view, position) -> {
            // The add tile opens the sheet only while there are at most 8 images (size under 10).
            // If permissions are missing, checkPermissions requests them and
            // onRequestPermissionsResult reopens the sheet. At 9 images (size 10) the toast shows
            // instead.
            if (position == 0 && imagePaths.size() < 10) {
                if (checkPermissions()) {
                    showPickerChoices();
                }
            }
            if (position == 0 && imagePaths.size() == 10) {
                Toast.makeText(this, "最多上传9张图片", Toast.LENGTH_LONG).show();
            }
        });
        // No item is removed here; the position and action are stored, and tv_save's handler
        // removes the item once the user confirms.
        imageAdapter.setDeleteListener((view, position) -> {
            tv_label.setText("确定删除图片吗？");
            tv_dismiss.setText("取消");
            tv_save.setText("确认");
            action = "delete";
            selectedPosition = position;
            popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        });
        rv.setAdapter(imageAdapter);
        // The callback gets the adapter so dragged items move within its data. Drags start through
        // onStartDrag, the listener the adapter was given.
        StoreRenovationTouchHelperCallback callback = new StoreRenovationTouchHelperCallback(imageAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(rv);
        initPopup();
    }

    /**
     * Builds the confirmation popup once. tv_label and both button texts are rewritten before each
     * showing.
     */
    private void initPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_shop_name2, null);
        tv_label = (TextView) view.findViewById(R.id.tv_label);
        tv_dismiss = (TextView) view.findViewById(R.id.tv_dimiss);
        tv_save = (TextView) view.findViewById(R.id.tv_save);
        popup=new PopupWindow(view);
        popup.setFocusable(true);// 获取焦点
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(false);
        // On the save prompt this button means leave without saving, so the activity finishes. On
        // the delete prompt it only closes the popup.
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                if (action.equals("save"))
                    finish();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // Removing from imagePaths changes the adapter's list directly, and
                // notifyDataSetChanged then redraws the whole grid.
                if (action.equals("delete")) {
                    imagePaths.remove(selectedPosition);
                    imageAdapter.notifyDataSetChanged();
                    pendingState = "yes";
                } else if (action.equals("save")) {
                    AddImageBean bean = new AddImageBean();
                    List<String> imgs = new ArrayList<>();
                    // The placeholder is skipped by its value, so only real image paths go into
                    // the upload.
                    for (String path : imagePaths) {
                        if (!path.equals("fiest")) {
                            imgs.add(path);
                        }
                    }
                    bean.setStoreCarouselPath(imgs);
                    uploadImageBean(bean);
                }
            }
        });
        ButterKnife.bind(view);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets both @Subscribe handlers receive image events. The matching unregister
        // in onDestroy stops events reaching a destroyed activity.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. A "picture" event carries a list of paths and any other event
     * carries one path. Each path goes to ImageLoadHelper.load with a null view. totalCount is the
     * current size plus the incoming count: size 3 with 4 picked gives 7.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImageModelm main) {
        if (main.getFrom().equals("picture")) {
            //返回多张图片
            pickedImages = main.getImagelist();
            totalCount = imagePaths.size() + pickedImages.size();
            for (String path : pickedImages) {
                ImageLoadHelper helper = new ImageLoadHelper();
                helper.load(SelectImageActivity.this, null, path);
            }
        } else {
            //返回一张图片
            String path = main.getImagepath();
            totalCount = imagePaths.size() + 1;
            ImageLoadHelper helper = new ImageLoadHelper();
            helper.load(this, null, path);
        }
    }

    /**
     * Back with unsaved changes shows the save prompt. The save button uploads at once, with no
     * confirmation.
     */
    @OnClick({R.id.iv_left, R.id.tv_right_3, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                if (pendingState.equals("yes")) {
                    tv_label.setText("是否保存轮播图？");
                    tv_dismiss.setText("不保存");
                    tv_save.setText("保存");
                    action = "save";
                    popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } else{
                    finish();
                }
                break;
            case R.id.tv_right_3:
                Intent intent = new Intent(this, MiJiActivity.class);
                startActivity(intent);
                break;
            case R.id.save:
                AddImageBean bean = new AddImageBean();
                List<String> imgs = new ArrayList<>();
                for (String path : imagePaths) {
                    if (!path.equals("fiest")) {
                        imgs.add(path);
                    }
                }
                bean.setStoreCarouselPath(imgs);
                uploadImageBean(bean);
                break;
        }
    }

    /**
     * Builds the gallery and camera configs passed to PickerNavigator later, and registers a
     * loader that draws the picker's thumbnails with Glide.
     */
    private void initImageConfig() {
        galleryConfig = new h.f0.b.b.f.b.a()
                .a(false)
                .d(false)
                .b(getResources().getColor(R.color.red_440))
                .c(Color.WHITE)
                .e(getResources().getColor(R.color.red_440))
                .f(getResources().getColor(R.color.red_440))
                .a(R.mipmap.icon_back)
                .c("图片")
                .g(Color.WHITE)
                .a(4, 3, 1024, 768)
                .c(true)
                .b(true)
                .a();

        // 拍照配置
        cameraConfig = new h.f0.b.b.f.a.a_2()
                .a(4, 3, 500, 500)
                .a(true)
                .a();
        // 选择器使用 Glide 加载图片
        h.f0.b.b.b.a().a(new h.f0.b.b.e.c_2() {
            @Override
            public void a(Context context, String url, ImageView imageView) {
                GlideApp.with(context).load(url).into(imageView);
            }
        });
    }

    /**
     * The sheet is rebuilt on each call, and each item dismisses it before launching its picker.
     */
    private void showPickerChoices() {
        pickerDialog = new ActionSheetDialog.Builder(this)
                .setTitle("")
                .addItem(CAMERA_LABEL, v -> {
                    pickerDialog.dismiss();
                    editIndex = CAMERA_SOURCE;
                    PickerNavigator.Launcher.getInstance().launchCamera(this, cameraConfig, 2);
                })
                .addItem(GALLERY_LABEL, v -> {
                    pickerDialog.dismiss();
                    editIndex = CAMERA_SOURCE;
                    // 最多可选的图片数，至少为1
                    galleryConfig.maxNum = 10 - imagePaths.size() <= 0 ? 1 : 10 - imagePaths.size();
                    PickerNavigator.Launcher.getInstance().launchGallery(this, galleryConfig, 1);
                }).build();
    }

    /**
     * Below API 23 permissions are granted at install, so the result is true. From 23 on, a
     * missing camera or storage permission requests all four with code 102 and returns false,
     * leaving the follow-up to onRequestPermissionsResult.
     */
    public boolean checkPermissions() {

        //版本判断
        if (Build.VERSION.SDK_INT >= 23) {
            boolean checkCameraPermission = true;
            boolean checkSDKPermission = true;
            if(this.checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                checkCameraPermission = false;
            }
            if(this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                checkSDKPermission = false;
            }
            if(!checkCameraPermission||!checkSDKPermission){
                //请求权限
                String [] permissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                requestPermissions(permissions,102);
                return false;
            }else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 102) {
            // An empty result array, as when the request is interrupted, counts as not granted.
            // The loop then checks only camera and storage, so location denials do not block the
            // picker.
            boolean granted = grantResults.length > 0;
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if ((Manifest.permission.CAMERA.equals(permissions[i])
                        || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i]))
                        && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                showPickerChoices();
            } else {
                Toast.makeText(this, "请先开启权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void initDisable() {

    }

    /**
     * Called by the adapter, which received this activity as its OnStartDragListener, to hand a
     * held item to the ItemTouchHelper.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }
    /**
     * Adds one path at the end of the grid and marks the list as changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventImage event) {
        imagePaths.add(event.getString());
        imageAdapter.notifyDataSetChanged();
        pendingState="yes";
    }

    /**
     * A size of 1 means only the placeholder is left, so nothing is sent. RxLife.asOnMain delivers
     * the callbacks on the main thread and disposes them when the activity's lifecycle ends.
     */
    private void uploadImageBean(AddImageBean bean) {
        if (imagePaths.size() == 1) {
            MessageToaster.show("最少选择一张图片");
        } else {
        c0.k("/zwx-user/info/setStoredCarouselImages")
                .f(new Gson().toJson(bean))
                .c(RegisterBean.class)
                .as(RxLife.asOnMain(this)).subscribe(result -> {
            // Success needs both code 200 and the success flag. Subscribers then get imagePaths,
            // still holding the placeholder at index 0, and the screen closes. On any other
            // response the screen stays open with no message.
            if (result.getCode() == 200 && result.isSuccess()) {
                if (imagePaths.size() != 0) {
                    EventBus.getDefault().post(imagePaths);
                } else {
                    EventBus.getDefault().post(null);
                }
                finish();
            }
        }, e -> {
            e.getMessage();
            // A failure to resolve the API host shows a short network-unavailable toast; any other
            // error shows its raw message.
            if ("Unable to resolve host \"api-dev.service.example\": No address associated with hostname"
                    .equals(e.getMessage())) {
                ToastUtils.showShortToast("网络连接不可用，请稍后重试");
            } else {
                ToastUtils.showShortToast(e.getMessage());
            }
        });
        }
    }
}
