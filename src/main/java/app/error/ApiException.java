/*
 * Converts any Throwable into a code and a message that can be shown to the user. It starts from
 * ErrorMessages' text and then overrides it by exception type. For q.j.e.b it branches on the
 * localized message. A "400" whose b() contains the token path reads a LoginErrorModule body,
 * "416" gets fixed text, "401" toasts and then either opens login or broadcasts logout, and any
 * other value reads a BaseBean body. The three show methods toast the stored message, each with a
 * different fallback.
 */
package app.error;

import android.content.Intent;

import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.module.LoginErrorModule;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityLogin;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.image.AppConstants;
import app.image.LogoutBroadcast;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import android.text.TextUtils;

/**
 * Fields are public. Within this class they are set only in the constructor, and code stays 0
 * unless a login-error body or a q.j.e.c_2 message supplies it.
 */
public class ApiException implements app.http.error.ErrorInfo {
    public int code;
    public String message;
    public Throwable cause;

    public ApiException(Throwable throwable) {
        // 保存现场
        this.cause = throwable;
        // 普通错误消息
        String commonMessage = ErrorMessages.getErrorMessage(throwable);
        // 设置默认错误
        this.message = commonMessage;
        // 异常分门别类地处理
        if (throwable instanceof q.j.e.b) {
            String message = throwable.getLocalizedMessage();
            q.j.e.b mThrowable = (q.j.e.b) throwable;
            // Both parts must hold. A "400" from any other path misses the 416 and 401 checks and
            // is read as a BaseBean in the final else.
            if (message.equals("400") && mThrowable.b().contains("/zwx-auth/oauth/token")){
                LoginErrorModule loginErrorModule = null;
                try {
                    // Gson maps the string from d() onto LoginErrorModule. A malformed body throws
                    // JsonSyntaxException, which is swallowed and leaves loginErrorModule null.
                    loginErrorModule = new Gson().fromJson(mThrowable.d(), LoginErrorModule.class);
                } catch (JsonSyntaxException ignored) {
                }
                // A body that is not a JSON object keeps the default message.
                if (loginErrorModule != null) {
                    code = loginErrorModule.getCode();
                    this.message = loginErrorModule.getError_description();
                }
            }else if ("416".equals(message)){
                this.message = "请求范围不符合要求";
            }else if (message.equals("401")){
                // A 401 keeps the default message and acts instead. It toasts, then opens the
                // login screen when TextUtils.isEmpty holds for the stored Zafix-Auth value, and otherwise
                // broadcasts LOGOUT_ACTION. Constructing this object is enough to trigger that.
                ToastUtils.showShortToast("token过期，请重新登录");
                if (TextUtils.isEmpty(SpUtils.getString(AppConstants.ZAFIX_AUTH_HEADER))){
                    ActivityLogin.start(AppApplication.getInstance());
                }else {
                    Intent intent = new Intent(LogoutBroadcast.LOGOUT_ACTION);
                    AppApplication.appContext.sendBroadcast(intent);
                }
            }else {
                BaseBean baseBean = null;
                try {
                    // This uses the same swallow-and-keep-default handling as the login branch,
                    // but parses into BaseBean.
                    baseBean = new Gson().fromJson(((q.j.e.b) throwable).d(), BaseBean.class);
                } catch (JsonSyntaxException ignored) {
                }
                // msg is preferred, and message is used only when TextUtils.isEmpty holds for msg.
                if (baseBean == null){
                    // A body that is not a JSON object keeps the default message.
                }else if (TextUtils.isEmpty(baseBean.getMsg())){
                    // Example: a body with msg "" and message "bad" yields "bad". With msg "x" it
                    // yields "x", whatever message holds.
                    this.message = baseBean.getMessage();
                }else {
                    this.message = baseBean.getMsg();
                }
            }
        } else if (throwable instanceof JsonSyntaxException) {
            // This covers a JsonSyntaxException passed in directly, not one raised by the Gson
            // calls above, since those are caught inside their own branches.
            this.message = "数据解析失败,请稍后再试";
        } else if (throwable instanceof q.j.e.c_2) {
            // Example: a localized message of "500" sets code to 500 and message to "500". A
            // non-empty getMessage() then replaces the message but not the code.
            String errorMsg = throwable.getLocalizedMessage();
            this.message = errorMsg;
            code = Integer.valueOf(errorMsg);
            if (!TextUtils.isEmpty(throwable.getMessage())) {
                this.message = throwable.getMessage();
            }
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMsg() {
        return message;
    }

    public String getErrorMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }

    public boolean showMessage() {
        // When message is empty, this falls back to the wrapped throwable's own message, for
        // instance for a type that neither ErrorMessages nor any branch recognises.
        ToastUtils.showShortToast(TextUtils.isEmpty(message) ? cause.getMessage() : message);
        return true;
    }

    public boolean showMessageOr(String message) {
        // Here the caller's text is the fallback. All three show methods return true
        // unconditionally.
        ToastUtils.showShortToast(TextUtils.isEmpty(this.message) ? message : this.message);
        return true;
    }

    public boolean showMessageOrRes(int res) {
        ToastUtils.showShortToast(TextUtils.isEmpty(message) ? AppApplication.getInstance().getString(res) : message);
        return true;
    }
}
