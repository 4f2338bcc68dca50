/*
 * Handles a picker dialog button in ActivityShopMessage by closing the dialog, targeting slot 0
 * and launching the picker with imagePickerOptions under request code 1 for a single image.
 */
package app.me.callback;

import android.view.View;

import com.example.zzproduct.ui.activity.Me.ActivityShopMessage;

import app.shop.navigation.PickerNavigator;

// 功能说明：图片选择对话框按钮点击监听类，为位置 0 选择一张图片。
public class ShopSpecClickListener implements View.OnClickListener {
    public final ActivityShopMessage shopActivity;
    public ShopSpecClickListener(ActivityShopMessage act) {
        this.shopActivity = act;
    }
    @Override
    public void onClick(View v) {
        this.shopActivity.imagePickerDialog.dismiss();
        ActivityShopMessage.setPendingImageIndex(this.shopActivity, 0);
        // Reset on every click because ShopCountClickListener writes a larger limit into this same
        // imagePickerOptions object.
        this.shopActivity.imagePickerOptions.maxNum = 1;
        PickerNavigator.getInstance().launch(this.shopActivity, this.shopActivity.imagePickerOptions, 1);
    }
}
