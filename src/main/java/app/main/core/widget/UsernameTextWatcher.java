/*
 * Trims the text after every edit so that at most MAX_LENGTH characters remain.
 */
package app.main.core.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 截取持卡人姓名：姓名最多 6 个字符，超出的部分删掉（与卡号的 19 位截取同样处理）。
 */
public class UsernameTextWatcher implements TextWatcher {

    public static final int MAX_LENGTH = 6;

    public EditText editText;

    public UsernameTextWatcher(EditText view) {
        this.editText = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > MAX_LENGTH) {
            // Deleting from index 6 to the end keeps the first six characters; pasting eight
            // leaves the first six. The delete triggers afterTextChanged again, which then sees
            // length 6 and does nothing.
            editable.delete(MAX_LENGTH, editable.length());
        }
    }
}
