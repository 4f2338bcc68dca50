/*
 * Click handler for the share dialog's views, chosen by view id. Cancel only closes the dialog,
 * and the two share options call WeChatShare's shareAppDownloadLink with true or false before
 * closing it.
 */
package app.fragment.callbacks;

import android.view.View;

import com.example.zzproduct.ui.fragment.FragmentMe;
import com.zwx.hualian.R;

import app.util2.WeChatShare;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;

public class ShareMenuClickListener implements OnViewClickListener {
    public final FragmentMe fragment;

    public ShareMenuClickListener(FragmentMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(BindViewHolder viewHolder, View view, TDialog dialog) {
        // Clicks on any other view id match no case, so nothing happens and the dialog stays open.
        switch (view.getId()) {
            case R.id.tv_share_cancel:
                dialog.dismiss();
                break;
            case R.id.ll_share_pyq:
                // The ll_share_pyq option passes true and the ll_share_webchat option passes
                // false; this flag is the only difference between the two share paths.
                WeChatShare.getInstance(fragment.getActivity()).shareAppDownloadLink(true);
                dialog.dismiss();
                break;
            case R.id.ll_share_webchat:
                WeChatShare.getInstance(fragment.getActivity()).shareAppDownloadLink(false);
                dialog.dismiss();
                break;

        }
    }
}
