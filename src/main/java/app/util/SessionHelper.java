package app.util;

import com.example.zzproduct.app.AppApplication;

import app.image.AppConstants;
import app.util2.SpUtils;

/**
 * 退出登录时清除本地保存的登录信息：the refresh token, the account, store-worker and salesman
 * ids and the login flags. The Zafix-Auth token itself is removed by LogoutReceiver once the push
 * device is unregistered (that request still needs it). App settings read at start-up, the first
 * run flags and the last login phone stay.
 */
public class SessionHelper {

    private static final SessionHelper INSTANCE = new SessionHelper();

    // 登录后保存的用户信息
    public static final String[] SESSION_KEYS = {
            AppConstants.REFRESH_AUTH_HEADER,
            AppConstants.EXPIRES_IN,
            AppConstants.USER_ID,
            AppConstants.ACCOUNT,
            AppConstants.REAL_NAME,
            AppConstants.AVATAR,
            AppConstants.WORKER_ID,
            AppConstants.WORKER_NAME,
            AppConstants.SALERMAN_ID,
            "HAS_VIP",
            SpUtils.TOKEN_KEY,
            SpUtils.LOGIN_KEY
    };

    public static SessionHelper getInstance() {
        return INSTANCE;
    }

    public void clearSession() {
        for (String key : SESSION_KEYS) {
            SpUtils.remove(AppApplication.appContext, key);
        }
    }
}
