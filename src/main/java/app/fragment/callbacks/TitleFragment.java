/*
 * Fragment whose whole view is one centred TextView built in code. It shows a title taken from its
 * arguments, or "Default" when no arguments were set.
 */
package app.fragment.callbacks;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class TitleFragment extends Fragment {
    public static final String ARG_TITLE = "title";
    /**
     * Replaced in onCreateView when arguments exist.
     */
    public String title = "Default";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Bundle.getString returns null if the arguments lack ARG_TITLE, so the default is
            // then overwritten with null and not kept.
            title = getArguments().getString(ARG_TITLE);
        }

        TextView textView = new TextView(getActivity());
        // The text size is 20 in scaled pixels, and the background is opaque white.
        textView.setTextSize(20);
        textView.setBackgroundColor(Color.parseColor("#ffffffff"));
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
