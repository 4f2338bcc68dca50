/*
 * Handles a picker dialog button in ActivityShopMessage2 by closing the dialog, recording slot 1
 * as the pick target, then launching the picker with imageOptions under request code 2.
 */
package app.me.callback;

import android.view.View;

import com.example.zzproduct.ui.activity.Me.ActivityShopMessage2;

import app.shop.navigation.PickerNavigator;

// 功能说明：图片选择对话框按钮点击监听类，为位置 1 选择图片（请求码 2）。
public class Shop2ClickListener implements View.OnClickListener {
    public final ActivityShopMessage2 shopActivity2;
    public Shop2ClickListener(ActivityShopMessage2 act) {
        this.shopActivity2 = act;
    }
    @Override
    public void onClick(View v) {
        this.shopActivity2.pickerDialog.dismiss();
        ActivityShopMessage2.setPickTarget(shopActivity2, 1);
        PickerNavigator.getInstance().launch(this.shopActivity2, this.shopActivity2.imageOptions, 2);
    }
}
