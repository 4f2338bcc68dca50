/*
 * Shows a six-character password sheet like PasswordPopup, but with no amount, price or fee
 * fields, inflating pop_enter_password2 around a PasswordView2. Its listener field and setter use
 * PasswordPopup.PasswordListener, so one listener object can serve both popups. dismiss is not
 * overridden here, so the no and back handlers each restore full window alpha themselves before
 * closing, and the yes handler does so after passing on a valid entry.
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

import com.example.zzproduct.views.PasswordView2;
import com.zwx.hualian.R;

import app.base.BasePresenterReceiverActivity;
import app.util2.AppUtil;

import android.text.TextUtils;

public class PasswordPopupAlt extends PopupWindow {

    public PasswordView2 passwordView;
    public View contentView;
    public TextView amountView, priceView;
    public BasePresenterReceiverActivity activity;

    public interface PasswordEntryListener{
        void onPasswordEntered(String password);
    }

    /**
     * Typed as PasswordPopup.PasswordListener and set only through setPasswordListener.
     */
    public PasswordPopup.PasswordListener passwordListener;

    public PasswordPopupAlt(BasePresenterReceiverActivity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.pop_enter_password2, null);
        passwordView = contentView.findViewById(R.id.pwd_view);

        passwordView.getTvNo().setOnClickListener(v -> {
            // The alpha is reset here because this class does not override dismiss.
            AppUtil.setWindowAlpha(1, activity);
            dismiss();
        });

        passwordView.getTvYes().setOnClickListener(v -> {
            // With no listener set, the yes button does nothing at all.
            if (passwordListener != null) {
                // Same rule as PasswordPopup: the listener fires only for an entry where TextUtils.isEmpty is
                // false and the length is exactly 6. With no listener set, the button does
                // nothing.
                if (!TextUtils.isEmpty(passwordView.getStrPassword()) && passwordView.getStrPassword().length() == 6) {
                    passwordListener.onPasswordEntered(passwordView.getStrPassword());
                    AppUtil.setWindowAlpha(1, activity);
                    dismiss();
                } else {
                    Toast.makeText(activity, "请输入6位密码", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Unlike PasswordPopup, this back handler restores alpha itself, since dismiss does not.
        passwordView.getVirtualKeyboardView().getLayoutBack().setOnClickListener(v -> {
            AppUtil.setWindowAlpha(1, activity);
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
     * The instance initializer sets this before the constructor body runs, so display shows this
     * same popup.
     */
    public PasswordPopupAlt popup;

    {
        popup = this;
    }

    public void display(View parentView) {
        // Dims the activity to 0.6. Only the no, yes and back handlers set it back to 1.
        AppUtil.setWindowAlpha(0.6f, activity);
        //显示窗口
        popup.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    public void setPasswordListener(PasswordPopup.PasswordListener listener) {
        this.passwordListener = listener;
    }
}
