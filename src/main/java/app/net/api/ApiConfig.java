package app.net.api;

import android.content.Context;
import android.text.TextUtils;

import com.example.zzproduct.app.AppApplication;

import app.image.AppConstants;
import app.util2.SpUtils;
import q.i_2;

/**
 * 网络初始化：the back end's base address, the converter, and the headers every request carries
 * (Tenant-Code, and the Zafix-Auth token once logged in). The address is the system property
 * "zwx.api" when it is set, else the manifest meta-data "api_base".
 */
public class ApiConfig {

    public static final String API_PROPERTY = "zwx.api";

    public static void init(Context context) {
        String baseUrl = System.getProperty(API_PROPERTY);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = AppApplication.getMetaDataString(context, "api_base");
        }
        i_2.setDomain(baseUrl);
        i_2.setConverter(GsonConverter.createDefault());
        i_2.setOnParamAssembly(param -> {
            param.setHeader(AppConstants.TENANT_CODE_HEADER, SpUtils.getString(AppConstants.TENANT_CODE_HEADER));
            String token = SpUtils.getString(AppConstants.ZAFIX_AUTH_HEADER);
            if (!TextUtils.isEmpty(token)) {
                param.setHeader(AppConstants.ZAFIX_AUTH_HEADER, token);
            }
        });
    }
}
