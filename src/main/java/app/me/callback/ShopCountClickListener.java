/*
 * Handles a picker dialog button in ActivityShopMessage by closing the dialog, targeting slot 1
 * and launching the picker with imagePickerOptions under request code 1, limited to free room out
 * of four.
 */
package app.me.callback;

import android.view.View;

import com.example.zzproduct.ui.activity.Me.ActivityShopMessage;

import app.shop.navigation.PickerNavigator;

// 功能说明：图片选择对话框按钮点击监听类，按剩余数量（最多 4 张）为位置 1 选择图片。
public class ShopCountClickListener implements View.OnClickListener {
    public final ActivityShopMessage shopActivity;
    public ShopCountClickListener(ActivityShopMessage act) {
        this.shopActivity = act;
    }
    @Override
    public void onClick(View v) {
        this.shopActivity.imagePickerDialog.dismiss();
        ActivityShopMessage.setPendingImageIndex(this.shopActivity, 1);
        // The limit is rewritten on each click because ShopSpecClickListener sets the same shared
        // field to 1; for example 2 stored paths give 2, while 4 or more give 1.
        this.shopActivity.imagePickerOptions.maxNum = 4 - ActivityShopMessage.getImagePaths(shopActivity).size() > 0 ? 4 - ActivityShopMessage.getImagePaths(shopActivity).size() : 1;
        PickerNavigator.getInstance().launch(this.shopActivity, this.shopActivity.imagePickerOptions, 1);
    }
}
