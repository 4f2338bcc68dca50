/*
 * Requests whichever of the given permissions are still missing through XXPermissions and calls
 * the callback once none are missing. Call refreshPendingPermissions, then request. On refusal it
 * shows a PermissionDialog listing the missing ones. Confirming re-requests after a plain denial,
 * or opens the app settings after a never-ask-again denial. The pending list and the dialog are
 * reused across rounds.
 */
package permission.dialog;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import app.util.IntentUtils;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {

    public FragmentActivity activity;
    public List<String> pendingPermissions = new ArrayList<>();

    public String[] permissions;
    public boolean denied;
    /**
     * Passed to the dialog as its finish-on-cancel flag, so with the true default, cancelling the
     * dialog finishes the activity.
     */
    public boolean showDialog = true;

    public ResultCallback callback;

    public PermissionDialog dialog;

    public PermissionRequester(FragmentActivity activity, ResultCallback callback, String[] permissions) {
        this.activity = activity;
        this.callback = callback;
        this.permissions = permissions;
    }

    public static PermissionRequester create(FragmentActivity activity, String[] permissions, ResultCallback callback) {
        return new PermissionRequester(activity, callback, permissions);
    }

    public PermissionRequester setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    /**
     * Keeps each permission for which XXPermissions.isHasPermission returns false. The list starts
     * empty, so call this before request, or the callback fires at once.
     */
    public PermissionRequester refreshPendingPermissions() {
        pendingPermissions.clear();
        for (String per : permissions) {
            if (!XXPermissions.isHasPermission(activity, new String[]{per})) {
                pendingPermissions.add(per);
            }
        }
        return this;
    }

    public PermissionRequester request() {
        // Nothing pending calls the callback synchronously, with no system prompt.
        if (pendingPermissions.size() == 0) {
            callback.onResult();
            return this;
        }
        String[] permissionArray = pendingPermissions.toArray(new String[pendingPermissions.size()]);
        XXPermissions.with(activity)
                .permission(permissionArray)
                .request(new OnPermission() {
                    @Override
                    public void noPermission(List<String> permissions, boolean neverAskAgain) {
                        // Never-ask-again sets denied to false, so confirming opens settings.
                        // Otherwise denied is true and confirming requests again.
                        if (neverAskAgain) {
                            denied = false;
                            showPermissionDialog();
                        } else {
                            denied = true;
                            showPermissionDialog();
                        }
                    }

                    @Override
                    public void hasPermission(List<String> permissions, boolean neverAskAgain) {
                        // Partial grants can land here, so the callback fires only once a recheck
                        // finds nothing missing.
                        refreshPendingPermissions();
                        if (pendingPermissions.size() == 0) {
                            callback.onResult();
                        }
                    }
                });
        return this;
    }

    public void showPermissionDialog() {
        // Refreshing first makes the dialog list only the still-missing permissions.
        refreshPendingPermissions();
        if (dialog == null) {
            dialog = new PermissionDialog();
            // The dialog and listener are made once. The listener reads denied when clicked, so it
            // follows the latest refusal.
            dialog.setConfirmListener(() -> {
                if (denied) {
                    refreshPendingPermissions().request();
                } else {
                    IntentUtils.openAppPermissionSettings();
                }
            });
        }
        dialog.setFinishOnCancel(showDialog);
        // Hands over the pendingPermissions list itself, so later refreshes clear and refill the
        // same list the dialog holds.
        dialog.setPermissions(pendingPermissions);

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Tagged with the dialog's class name and committed at once on the activity's fragment
        // manager.
        transaction.add(dialog, dialog.getClass().getName()).commit();
    }

    public interface ResultCallback {
        void onResult();
    }
}
