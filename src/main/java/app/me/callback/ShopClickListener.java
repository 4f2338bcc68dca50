/*
 * Handles a picker dialog button in ActivityShopMessage by closing the dialog, recording slot 1 as
 * the pending image index, then launching the picker with imageCropOptions under request code 2.
 */
package app.me.callback;

import android.view.View;

import com.example.zzproduct.ui.activity.Me.ActivityShopMessage;

import app.shop.navigation.PickerNavigator;

// 功能说明：图片选择对话框按钮点击监听类，为位置 1 选择图片（请求码 2）。
public class ShopClickListener implements View.OnClickListener {
    public final ActivityShopMessage shopActivity;

    public ShopClickListener(ActivityShopMessage act) {
        this.shopActivity = act;
    }

    @Override
    public void onClick(View v) {
        this.shopActivity.imagePickerDialog.dismiss();
        ActivityShopMessage.setPendingImageIndex(shopActivity, 1);
        PickerNavigator.getInstance().launch(this.shopActivity, this.shopActivity.imageCropOptions, 2);
    }
}
