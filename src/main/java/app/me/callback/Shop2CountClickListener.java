/*
 * Handles a picker dialog button in ActivityShopMessage2 by closing the dialog, targeting slot 1
 * and launching the picker with cropOptions under request code 1, limited to the images still free
 * out of four.
 */
package app.me.callback;

import android.view.View;

import com.example.zzproduct.ui.activity.Me.ActivityShopMessage2;

import app.shop.navigation.PickerNavigator;

// 功能说明：图片选择对话框按钮点击监听类，按剩余数量（最多 4 张）为位置 1 选择图片。
public class Shop2CountClickListener implements View.OnClickListener {
    public final ActivityShopMessage2 shopActivity2;

    public Shop2CountClickListener(ActivityShopMessage2 act) {
        this.shopActivity2 = act;
    }

    @Override
    public void onClick(View v) {
        this.shopActivity2.pickerDialog.dismiss();
        ActivityShopMessage2.setPickTarget(shopActivity2, 1);
        // maxNum is 4 minus the current list size when positive, else 1; for example 1 image gives
        // 3, while 4 or more images give 1.
        this.shopActivity2.cropOptions.maxNum = 4 - ActivityShopMessage2.getImageList(shopActivity2).size() > 0 ? 4 - ActivityShopMessage2.getImageList(shopActivity2).size() : 1;
        PickerNavigator.getInstance().launch(this.shopActivity2, this.shopActivity2.cropOptions, 1);
    }
}
