/*
 * Binds each BottomCustomBean to an editable row whose text is stored in the bean's value with all
 * spaces stripped, and whose remove icon deletes the row at its position. The watcher is kept in
 * the field's tag so that each bind can detach the previous one.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.BottomCustomBean;

import common.core.base.ui.adapter.BaseListAdapter2;
import common.core.base.ui.adapter.ViewHolder;

public class BottomCustomEdtAdapter extends BaseListAdapter2<BottomCustomBean> {
    public BottomCustomEdtAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBind(final ViewHolder holder, final int position, final BottomCustomBean entry) {
        final EditText customEdt = holder.getView(R.id.item_bottom_edt_custom);
        // Removing the old watcher before adding a new one stops a recycled field from writing
        // into the bean it was bound to before.
        if (customEdt.getTag() instanceof TextWatcher) {
            customEdt.removeTextChangedListener((TextWatcher) customEdt.getTag());
        }
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    String input = s.toString();
                    // The setText call re-enters this callback with the stripped text, which has
                    // no spaces, so that pass only stores the value; for example, "a b" becomes
                    // "ab" and the cursor moves to its end.
                    if (s.toString().contains(" ")) {
                        input = input.replaceAll(" ", "");
                        customEdt.setText(input);
                        customEdt.setSelection(input.length());
                    }
                    entry.setValue(input);
                } else {
                    entry.setValue("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        customEdt.addTextChangedListener(textWatcher);
        customEdt.setTag(textWatcher);
        // Runs after the watcher is attached, so the stored value passes through onTextChanged and
        // is written back to the bean without spaces.
        customEdt.setText(entry.getValue());
        final View ivRemove = holder.getView(R.id.item_bottom_iv_remove);
        ivRemove.setOnClickListener(v -> remove(position));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_bottom_custom_edt;
    }
}
