/*
 * Bottom-sheet dialog that lists string options passed through fragment arguments and reports the
 * tapped one to a listener. Callers build it with getInstance, then chain setDialogTitle,
 * setTextColor and setItemClickListener. These must be set before the view is created, because
 * initView reads title and textColor only once. When a title is set, it is inserted as a grayed
 * first row, which shifts the positions reported to the listener by one. The separate cancel row
 * only dismisses.
 */
package app.ui.dialog.check;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.evrolix.appbase.R;

import app.ui.decor.DividerItemDecoration;
import app.ui.widget.BaseDialog;
import app.ui.widget.ViewHolder;
import app.util.MessageToaster;

import java.util.ArrayList;
import java.util.List;

public class BottomSelectDialog extends BaseDialog {
    
    public static final String KEY_HISTORY = "history_select";
    
    public static final String KEY_OPTIONS = "select_option";
    
    public OnItemClickListener itemClickListener;
    
    public int textColor;
    
    public String title;
    
    public static BottomSelectDialog getInstance(ArrayList<String> options) {
        return getInstance(options, -1);
    }
    
    /**
     * Stores the options list and an int under fixed keys; the one-argument overload passes -1.
     */
    public static BottomSelectDialog getInstance(ArrayList<String> options, int history) {
        Bundle arg = new Bundle();
        arg.putStringArrayList(KEY_OPTIONS, options);
        arg.putInt(KEY_HISTORY, history);
        BottomSelectDialog fragment = new BottomSelectDialog();
        fragment.setArguments(arg);
        return fragment;
    }
    
    @Override
    public int intLayoutId() {
        return R.layout.dialog_bottom_select;
    }
    
    public BottomSelectDialog setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }
    
    @Override
    public void initView(ViewHolder holder, final BaseDialog dialog) {
        
        RecyclerView selectRv = holder.findView(R.id.bottom_select_rv);
        
        // Without arguments no list is built, but the cancel row below is still wired.
        if (getArguments() != null) {
            
            List<String> options = getArguments().getStringArrayList(KEY_OPTIONS);
            // An absent or empty option list shows a toast and dismisses before any adapter is
            // attached.
            if (options == null || options.isEmpty()) {
                MessageToaster.show("请先配置可选选项");
                dismiss();
                return;
            }
            
            BottomSelectAdapter adapter = new BottomSelectAdapter(getContext(), options);
            
            //标题占据第一项时点击不回调
            adapter.addItemClickListener((position, item) -> {
                // With a title, row 0 is the title itself, so a tap there is swallowed. For
                // example, a title plus options A and B gives the rows title, A, B, and tapping B
                // reports position 2; without a title, B would be position 1. The dialog is not
                // dismissed here; the listener receives it so it can close it.
                boolean isCancel = (!TextUtils.isEmpty(title) && position == 0);
                if (itemClickListener != null && !isCancel) {
                    itemClickListener.onItemClick(BottomSelectDialog.this, item, position);
                }
            });
            
            if (getContext() != null) {
                selectRv.addItemDecoration(new DividerItemDecoration(getContext(), 1));
                selectRv.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            selectRv.setAdapter(adapter);
            
            if (!TextUtils.isEmpty(title)) {
                // The gray flag is set before the title is inserted, so whenever row 0 is bound it
                // is drawn gray.
                adapter.setFirstItemGray(true);
                adapter.add(0, title);
            }
            
            if (textColor != 0) {
                adapter.setTextColor(textColor);
                // Rebinds rows that may already have been bound without the custom color.
                adapter.notifyDataSetChanged();
            }
        }
        
        TextView cancelTv = holder.findView(R.id.bottom_select_tv_cancel);
        //取消
        cancelTv.setOnClickListener(v -> dismiss());
        
        if (textColor != 0) {
            cancelTv.setTextColor(textColor);
        }
    }
    
    public BottomSelectDialog setDialogTitle(String title) {
        this.title = title;
        return this;
    }
    
    public BottomSelectDialog setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }
    
    public interface OnItemClickListener {
        
        void onItemClick(BaseDialog dialog, String select, int position);
    }
}
