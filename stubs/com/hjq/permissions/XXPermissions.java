// Stand-in for XXPermissions (com.hjq.permissions.XXPermissions, not served by any registry):
// isHasPermission(activity, perms), then with(activity).permission(perms).request(callback). Asks
// through the support library (ContextCompat.checkSelfPermission, Fragment.requestPermissions on the
// headless fragment of the RxPermissions stand-in) and reports granted / denied lists to the
// OnPermission callback.
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.tbruyelle.rxpermissions2.RxPermissionsFragment;

public class XXPermissions {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static boolean isHasPermission(Activity activity, String[] permissions) {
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

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String[] permissions) {
        Collections.addAll(this.permissions, permissions);
        return this;
    }

    /** Answers at once for what is already granted, else asks the system. */
    public void request(OnPermission callback) {
        String[] asked = permissions.toArray(new String[0]);
        if (isHasPermission(activity, asked)) {
            callback.hasPermission(new ArrayList<>(permissions), true);
            return;
        }
        // Every name goes through the normal runtime permission dialog, and only
        // checkSelfPermission decides what is granted; XXPermissions itself sends special
        // permissions, such as installing packages or drawing over other apps, to their own
        // settings screens.
        RxPermissionsFragment.of((FragmentActivity) activity).request(asked, (names, grantResults) -> {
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
                callback.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                boolean quick = false;
                for (String permission : denied) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        quick = true;
                    }
                }
                callback.noPermission(denied, quick);
            }
        });
    }
}
