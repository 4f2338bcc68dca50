/*
 * Shows a bottom-anchored password sheet over a dimmed activity and passes a six-character entry
 * to a PasswordListener. The constructor inflates pop_enter_password, fills the amount, finds the
 * price and fee text views inside passwordView, and wires its no, yes and keyboard-back controls.
 * display dims the activity to 0.6 alpha before showing, and the overridden dismiss restores full
 * alpha on every close path. updatePrices fills in fee and price after construction.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zzproduct.views.PasswordView;
import com.zwx.hualian.R;

import app.base.BasePresenterReceiverActivity;
import app.util2.AppUtil;

import android.text.TextUtils;

public class PasswordPopup extends PopupWindow{

    public PasswordView passwordView;
    public View contentView;
    public TextView amountView,priceView,feeView;
    public BasePresenterReceiverActivity activity;
    public interface PasswordListener{

       void onPasswordEntered(String password);

    }

    public PasswordListener passwordListener;
    /**
     * Kept for updatePrices, where it is the first argument to AppUtil.subtractMoney.
     */
    public String feeRate=null;

    public PasswordPopup(BasePresenterReceiverActivity activity,String amount,String feeRate) {
        super(activity);
        this.activity=activity;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载popupWindow的布局文件
        contentView = inflater.inflate(R.layout.pop_enter_password, null);
        passwordView=contentView.findViewById(R.id.pwd_view);
        // These text views are looked up inside passwordView rather than contentView, so they must
        // belong to that view's own layout.
        amountView=(TextView) passwordView.findViewById(R.id.textAmount);
        priceView=(TextView) passwordView.findViewById(R.id.tv_price);
        this.feeRate=feeRate;
        amountView.setText(amount);
        feeView=(TextView)passwordView.findViewById(R.id.textShouxuFei);
        passwordView.getTvNo().setOnClickListener(v -> {
            AppUtil.setWindowAlpha(1,activity);
            dismiss();
        });

        passwordView.getTvYes().setOnClickListener(v -> {
            // With no listener set, the yes button does nothing at all, not even the toast.
            if(passwordListener!=null){
                // The listener fires only when TextUtils.isEmpty is false for the entry and it has exactly 6
                // characters. Any other entry keeps the popup open.
                if(!TextUtils.isEmpty(passwordView.getStrPassword())&&passwordView.getStrPassword().length()==6) {
                    passwordListener.onPasswordEntered(passwordView.getStrPassword());
                    AppUtil.setWindowAlpha(1,activity);
                    dismiss();
                }else{
                    Toast.makeText(activity,"请输入6位密码",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Closing from the keyboard's back control still restores alpha, because the dismiss
        // override handles it.
        passwordView.getVirtualKeyboardView().getLayoutBack().setOnClickListener(v -> {
            dismiss();
        });
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.pop_add_ainm);

        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }
    /**
     * Assigned by the instance initializer, which runs before the constructor body, so popup
     * always refers to this object.
     */
    public PasswordPopup popup;
    {
        popup=this;
    }
    public void display(View parentView) {
        // The activity is dimmed before the popup shows and is brought back to 1 in dismiss.
        AppUtil.setWindowAlpha(0.6f,activity);
        //显示窗口
        popup.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    @Override
    public void dismiss() {
        // Doing this in dismiss covers every close path, including the back layout and a dismiss
        // called from outside.
        AppUtil.setWindowAlpha(1,activity);
        super.dismiss();
    }

    public void updatePrices(String fee){
        feeView.setText("￥"+ fee);
        // The price shown is AppUtil.subtractMoney(feeRate, fee) with a ￥ prefix. feeRate is
        // whatever value the constructor received.
        priceView.setText("￥"+ AppUtil.subtractMoney(feeRate,fee));
    }

    public void setPasswordListener(PasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }
}
