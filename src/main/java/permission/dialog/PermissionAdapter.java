/*
 * Shows one row per permission string, each with a fixed Chinese description of what the
 * permission is used for.
 */
package permission.dialog;

import android.Manifest;
import android.content.Context;

import com.evrolix.appbase.R;

import common.core.base.ui.adapter.BaseListAdapter2;
import common.core.base.ui.adapter.ViewHolder;

import java.util.List;

public class PermissionAdapter extends BaseListAdapter2<String> {

    public PermissionAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public void onBind(ViewHolder holder, int p, String permission) {
        holder.setText(R.id.permission_tv_right_info, describePermission(permission));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_dialog_permission;
    }

    /**
     * Exact string matches against Manifest constants. Any other value, null included, falls to
     * the last line, which alone has no bullet prefix.
     */
    private String describePermission(String permission) {
        if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            return "• 账号绑定，获取设备信息权限";
        } else if (Manifest.permission.CALL_PHONE.equals(permission)) {
            return "• 平台联系，拨打电话权限";
        } else if (Manifest.permission.SEND_SMS.equals(permission)) {
            return "• 验证码登录，发送短信权限";
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            return "• 资源读取，读取存储权限";
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return "• 资源下载，写入存储权限";
        } else if (Manifest.permission.PACKAGE_USAGE_STATS.equals(permission)) {
            return "• 异常捕捉，应用状态获取权限";
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
            return "• 位置数据服务，地理定位权限";
        } else if (Manifest.permission.CAMERA.equals(permission)) {
            return "• 附件上传，摄像机拍摄权限";
        } else {
            return "应用新增功能需求，未知权限";
        }
    }
}
