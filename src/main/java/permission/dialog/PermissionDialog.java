package permission.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evrolix.appbase.R;

import app.ui.widget.BaseDialog;
import app.ui.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists permissions with their descriptions and offers two buttons. Cancel dismisses the dialog
 * and, if finishOnCancel is set, finishes the host activity. Request dismisses it and calls the
 * confirm listener.
 */
public class PermissionDialog extends BaseDialog {

    public RecyclerView recyclerView;
    public List<String> permissions = new ArrayList<>();
    public boolean finishOnCancel;
    public ConfirmListener confirmListener;

    @Override
    public void initView(ViewHolder holder, BaseDialog dialog) {
        // The adapter is built from the list held when the view is created, so earlier
        // setPermissions calls take effect here.
        PermissionAdapter adapter = new PermissionAdapter(getContext(), permissions);

        recyclerView = (RecyclerView) holder.findView(R.id.permission_rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        holder.findView(R.id.permission_tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (finishOnCancel && getActivity() != null) {
                getActivity().finish();
            }
        });
        holder.findView(R.id.permission_tv_request).setOnClickListener(v -> {
            // Dismissed before the callback, so a listener that starts a new request does not find
            // this dialog still showing.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_permission;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
        // Before initView the list is only stored. Once the view exists, the adapter is also
        // updated with it.
        if (recyclerView != null && recyclerView.getAdapter() instanceof PermissionAdapter) {
            ((PermissionAdapter) recyclerView.getAdapter()).update(permissions);
        }
    }

    public void setFinishOnCancel(boolean finishOnCancel) {
        this.finishOnCancel = finishOnCancel;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
