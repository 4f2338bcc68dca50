// Stand-in for XXPermissions (com.hjq.permissions.XXPermissions, not served by any registry) under
// its obfuscated name: a(activity, perms) = isHasPermission, a(activity) = with, then
// a(perms) = permission and a(callback) = request. Asks through the support library
// (ContextCompat.checkSelfPermission, Fragment.requestPermissions on the headless fragment of the
// RxPermissions stand-in) and reports granted / denied lists to the OnPermission callback.
package h.o.a;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import h.a0.a.PermissionsFragment;

public class i_2 {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private i_2(Activity activity) {
        this.activity = activity;
    }

    /** isHasPermission(activity, permissions) */
    public static boolean a(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** with(activity) */
    public static i_2 a(Activity activity) {
        return new i_2(activity);
    }

    /** permission(permissions) */
    public i_2 a(String[] permissions) {
        Collections.addAll(this.permissions, permissions);
        return this;
    }

    /** request(callback): answers at once for what is already granted, else asks the system. */
    public void a(c_2 callback) {
        String[] asked = permissions.toArray(new String[0]);
        if (a(activity, asked)) {
            callback.b(new ArrayList<>(permissions), true);
            return;
        }
        PermissionsFragment.of((FragmentActivity) activity).request(asked, (names, grantResults) -> {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            if (names.length == 0) {
                // the request was cancelled: nothing was granted
                Collections.addAll(denied, asked);
            }
            for (int i = 0; i < names.length; i++) {
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    denied.add(names[i]);
                }
            }
            if (!granted.isEmpty()) {
                callback.b(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                boolean quick = false;
                for (String permission : denied) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        quick = true;
                    }
                }
                callback.a(denied, quick);
            }
        });
    }
}
