package app.util2;

import android.content.Context;

/**
 * WeChat sharing under its other name; getInstance(context) and every share call are
 * {@link ShareUtils}'s.
 */
public class WeChatShare extends ShareUtils {

    public WeChatShare(Context context) {
        super(context);
    }
}
