package com.example.zzproduct.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dl7.tag.TagLayout;

import java.util.List;

/**
 * The spec-value tags of a product: a TagLayout whose tags can also carry a state, "1" buyable or
 * "0" not (no stock for that choice). Tags that are not buyable are shown faded and take no
 * clicks.
 */
public class MyTagLayout extends TagLayout {

    public static final String STATE_ENABLED = "1";

    public MyTagLayout(Context context) {
        super(context);
    }

    public MyTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One tag per name; states holds "1" or "0" at the same index (a missing state counts as "1").
     */
    public void setTagsWithState(List<String> tags, List<String> states) {
        setTags(tags);
        for (int i = 0; i < getChildCount(); i++) {
            boolean enabled = states == null || i >= states.size() || STATE_ENABLED.equals(states.get(i));
            View tag = getChildAt(i);
            tag.setEnabled(enabled);
            tag.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    /**
     * Same as setTagsWithState.
     */
    public void setTags(List<String> tags, List<String> states) {
        setTagsWithState(tags, states);
    }
}
