/*
 * Dialog with a three-column grid of string options that the user toggles, plus title, confirm and
 * cancel actions. The options and the initially selected values come from fragment arguments. The
 * selected list read back from the arguments becomes the history field, is shared with
 * BottomCheckAdapter for drawing, and is edited in place on each tap. Confirm passes that same
 * list to the listener and then dismisses. Configuration setters must run before the view is
 * created, because initView reads them.
 */
package app.ui.dialog.check;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evrolix.appbase.R;

import app.ui.widget.BaseDialog;
import app.ui.widget.ViewHolder;

import java.util.ArrayList;

public class CheckDialog extends BaseDialog {
    
    public static final String KEY_HISTORY = "history_select";
    
    public static final String KEY_OPTIONS = "select_option";
    
    public ArrayList<String> options;
    
    /**
     * Holds the current selection. After initView it is the same list object the adapter draws
     * from, so edits here change what is shown after the next notifyDataSetChanged.
     */
    public ArrayList<String> history;
    
    /**
     * When true, the confirm action stays enabled even with nothing selected.
     */
    public boolean alwaysEnabled;
    
    public boolean multiple;
    
    public String title;
    
    public OnConfirmListener confirmListener;
    
    public static CheckDialog getInstance(ArrayList<String> options) {
        return newInstance(options, new ArrayList<String>());
    }
    
    public static CheckDialog newInstance(ArrayList<String> options, ArrayList<String> history) {
        Bundle arg = new Bundle();
        arg.putStringArrayList(KEY_OPTIONS, options);
        arg.putStringArrayList(KEY_HISTORY, history);
        CheckDialog fragment = new CheckDialog();
        fragment.setArguments(arg);
        return fragment;
    }
    
    public CheckDialog setMultiple(boolean multiple) {
        this.multiple = multiple;
        return this;
    }
    
    @Override
    public int intLayoutId() {
        return R.layout.dialog_bottom_check;
    }
    
    @Override
    public void initView(ViewHolder holder, final BaseDialog dialog) {
        
        RecyclerView checkRv = holder.findView(R.id.dialog_rv_list);
        TextView titleTv = holder.findView(R.id.dialog_tv_title);
        TextView sureTv = holder.findView(R.id.dialog_tv_sure);
        TextView cancelTv = holder.findView(R.id.dialog_tv_cancel);
        titleTv.setText(title);
        //确认
        sureTv.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm(dialog, history);
            }
            dismiss();
        });
        //取消
        cancelTv.setOnClickListener(v -> dismiss());
        
        if (getArguments() != null) {
            
            options = getArguments().getStringArrayList(KEY_OPTIONS);
            history = getArguments().getStringArrayList(KEY_HISTORY);
            // Missing lists are replaced with empty ones, so updateSureState and the adapter get
            // lists rather than null.
            if (history == null) {
                history = new ArrayList<>();
            }
            if (options == null) {
                options = new ArrayList<>();
            }
            
            // Sets the starting look of confirm from the initial selection; for example, an empty
            // history disables it unless alwaysEnabled is set.
            updateSureState(sureTv);
            
            BottomCheckAdapter adapter = new BottomCheckAdapter(getContext(), options, history);
            
            adapter.addItemClickListener((position, item) -> {
                if (multiple) {
                    if (!adapter.isSelected(item)) {
                        history.clear();
                        history.add(item);
                    }
                } else {
                    if (adapter.isSelected(item)) {
                        history.remove(item);
                    } else {
                        history.add(item);
                    }
                }
                // After each tap, the confirm state is recomputed and the grid is rebound so the
                // colors follow the edited list.
                updateSureState(sureTv);
                adapter.notifyDataSetChanged();
            });
            
            checkRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
            checkRv.setAdapter(adapter);
        }
    }
    
    /**
     * Sets both the color and the clickability of the confirm text. With alwaysEnabled it is
     * always active; otherwise it is disabled while either the selection or the option list is
     * empty.
     */
    private void updateSureState(TextView sureTv) {
        if (alwaysEnabled) {
            sureTv.setTextColor(getResources().getColor(R.color.blackTxt));
            sureTv.setClickable(true);
        } else {
            if (history.isEmpty() || options.isEmpty()) {
                sureTv.setTextColor(getResources().getColor(R.color.gray_cc));
                sureTv.setClickable(false);
            } else {
                sureTv.setTextColor(getResources().getColor(R.color.blackTxt));
                sureTv.setClickable(true);
            }
        }
    }
    
    
    public CheckDialog setDialogTitle(String title) {
        this.title = title;
        return this;
    }
    
    public CheckDialog setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }
    
    public CheckDialog setAlwaysEnabled(boolean alwaysEnabled) {
        this.alwaysEnabled = alwaysEnabled;
        return this;
    }
    
    public interface OnConfirmListener {
        
        void onConfirm(BaseDialog dialog, ArrayList<String> selected);
    }
}
