/*
 * Builds a full-screen share sheet whose option rows pass their clicks to one caller-supplied
 * listener, while its close and cancel controls dismiss the sheet locally. setMode picks which
 * groups of rows are visible by changing view visibility. Other methods load or save the QR image
 * and swap the two selection icons. On API 24 and above, showAsDropDown limits the sheet's height
 * to the screen space below the anchor.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zwx.hualian.R;

import android.support.annotation.RequiresApi;

import h.f.a.t.q.c.l_2;
import h.f.a.x.g_2;
import app.image.GlideApp;
import app.util2.ImageSaver;

public class SharePopupWindow extends PopupWindow {
    public View mMenuview;
    public LinearLayout topLayout;
    public LinearLayout bottomLayout;
    public LinearLayout editNameLayout;
    public LinearLayout copyLayout;
    public LinearLayout deleteLayout;
    public LinearLayout popLayout;
    public LinearLayout popLayout2;
    public LinearLayout wxLayout;
    public LinearLayout ewCodeLayout;
    public ImageView qrImage;
    public LinearLayout wx2Layout;
    public LinearLayout wxpLayout;
    public LinearLayout ewCode2Layout;
    public TextView cancelButton;
    public TextView doneButton;
    public LinearLayout selectShopLayout;
    public ImageView selectImage;
    public ImageView selectImage1;
    public ImageView closeImage;
    public RelativeLayout autoLayout;
    public RelativeLayout manualLayout;
    public String mode;
    public LinearLayout posterLayout;
    public Context context;

    /**
     * Inflates share_layout and caches every view it uses. Every lookup must succeed, because each
     * field is dereferenced below.
     */
    public SharePopupWindow(final Context mContext, View.OnClickListener itemsOnClick) {
        super();
        this.context=mContext;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mMenuview = inflater.inflate(R.layout.share_layout, null);
        topLayout=mMenuview.findViewById(R.id.toplayout);
        bottomLayout=mMenuview.findViewById(R.id.bbuttomlayout);
        editNameLayout=mMenuview.findViewById(R.id.editname);
        copyLayout=mMenuview.findViewById(R.id.copyfa);
        deleteLayout=mMenuview.findViewById(R.id.deletefa);
        popLayout=mMenuview.findViewById(R.id.pop_layout);
        popLayout2=mMenuview.findViewById(R.id.pop_layout2);
        wxLayout=mMenuview.findViewById(R.id.wx);
        ewCodeLayout=mMenuview.findViewById(R.id.ewcoden);
        qrImage =mMenuview.findViewById(R.id.erweima);
        wx2Layout=mMenuview.findViewById(R.id.wx2);
        wxpLayout=mMenuview.findViewById(R.id.wxp);
        ewCode2Layout=mMenuview.findViewById(R.id.ewcode2);
        cancelButton=mMenuview.findViewById(R.id.btn_cancel);
        doneButton=mMenuview.findViewById(R.id.wangcheng);
        selectShopLayout=mMenuview.findViewById(R.id.selectshoplayout);
        selectImage=mMenuview.findViewById(R.id.select);
        selectImage1=mMenuview.findViewById(R.id.select1);
        closeImage=mMenuview.findViewById(R.id.close);
        autoLayout=mMenuview.findViewById(R.id.zidonglayout);
        manualLayout=mMenuview.findViewById(R.id.shoudonglayout);
        posterLayout=mMenuview.findViewById(R.id.haibao);

        // A single listener receives clicks from all of these rows, so the caller has to tell them
        // apart by the clicked view.
        autoLayout.setOnClickListener(itemsOnClick);
        manualLayout.setOnClickListener(itemsOnClick);
        doneButton.setOnClickListener(itemsOnClick);
        posterLayout.setOnClickListener(itemsOnClick);
        editNameLayout.setOnClickListener(itemsOnClick);
        copyLayout.setOnClickListener(itemsOnClick);
        deleteLayout.setOnClickListener(itemsOnClick);
        // The close and cancel controls are not forwarded to itemsOnClick; they only dismiss.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        wxLayout.setOnClickListener(itemsOnClick);
        ewCodeLayout.setOnClickListener(itemsOnClick);
        wx2Layout.setOnClickListener(itemsOnClick);
        wxpLayout.setOnClickListener(itemsOnClick);
        ewCode2Layout.setOnClickListener(itemsOnClick);

        // Outside touches do not dismiss and the window takes no focus, so closing happens only
        // through close, cancel or a caller calling dismiss.
        this.setOutsideTouchable(false);
        //设置弹出窗体的View
        this.setContentView(mMenuview);
        //设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        //设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        //设置弹出窗体不可获得焦点
        this.setFocusable(false);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.take_photo_anim);
    }

    /**
     * Loads the bitmap into qrImage through the GlideApp request chain. It uses the context
     * argument, not the context field.
     */
    public void loadQrImage(Context context,Bitmap bitmap){
        GlideApp.get(context).a(bitmap).e(R.mipmap.bg_empty_img)
                .a(new g_2().c(new l_2())).a(qrImage);
    }

    /**
     * Context.getDrawable(int) exists from API 21 only, which is why both selection methods carry
     * this annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void showAutoSelected(){
        // Auto mode puts hug on selectImage and hg on selectImage1. showManualSelected swaps the
        // two.
        selectImage.setImageDrawable(context.getDrawable(R.mipmap.hug));
        selectImage1.setImageDrawable(context.getDrawable(R.mipmap.hg));
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void showManualSelected(){
        selectImage.setImageDrawable(context.getDrawable(R.mipmap.hg));
        selectImage1.setImageDrawable(context.getDrawable(R.mipmap.hug));
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and above, the height is cut to the space below the anchor. For example, a
        // 1920-pixel screen with the anchor's visible bottom at 300 gives a height of 1620.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        // On older APIs the MATCH_PARENT height from the constructor is kept.
        super.showAsDropDown(anchor);
    }

    public void saveQrImage(){
        // Saves whatever qrImage currently shows, using the context given at construction.
        ImageSaver.saveImage(context,qrImage,null);
    }

    public void setMode(String mode){
        // mode must not be null, because equals is called on it. A value matching no branch only
        // updates the field.
        this.mode=mode;
        // Each mode changes only the views it names, and the rest keep their earlier visibility.
        // For example, "select" hides cancelButton, and a later "one" leaves it hidden.
        if(mode.equals("one")){
            popLayout.setVisibility(View.VISIBLE);
            popLayout2.setVisibility(View.GONE);
        }else if(mode.equals("two")){
            popLayout.setVisibility(View.GONE);
            popLayout2.setVisibility(View.VISIBLE);
        }else if(mode.equals("select")) {
            popLayout.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            selectShopLayout.setVisibility(View.VISIBLE);
        }else if(mode.equals("editone")){
            popLayout.setVisibility(View.VISIBLE);
            popLayout2.setVisibility(View.GONE);
            ewCodeLayout.setVisibility(View.GONE);
            posterLayout.setVisibility(View.VISIBLE);
        }else if(mode.equals("3D")){
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }
    }


}
