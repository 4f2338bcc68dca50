// Stand-in for SmartRefreshLayout 1.x (not served by any registry): MaterialHeader, a round
// spinner that grows with the pull and turns while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends FrameLayout implements RefreshHeader {

    private final CircularProgressDrawable progress;

    public MaterialHeader(Context context) {
        super(context);
        progress = new CircularProgressDrawable(context);
        progress.setStyle(CircularProgressDrawable.DEFAULT);
        progress.setArrowEnabled(true);
        ImageView spinner = new ImageView(context);
        spinner.setImageDrawable(progress);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        // The spinner is added as a bare 40 dp ImageView; the library's MaterialHeader sets its
        // progress drawable on a shaded circular view, which this stub does not draw.
        addView(spinner, new LayoutParams(size, size, Gravity.CENTER));
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        progress.setColorSchemeColors(colors);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMoving(int offset, int triggerHeight, boolean refreshing) {
        if (refreshing) {
            progress.setArrowEnabled(false);
            if (!progress.isRunning()) progress.start();
            return;
        }
        if (progress.isRunning()) progress.stop();
        float percent = triggerHeight <= 0 ? 0 : Math.min(1f, offset / (float) triggerHeight);
        progress.setArrowEnabled(true);
        progress.setStartEndTrim(0f, 0.8f * percent);
        progress.setArrowScale(percent);
        progress.setProgressRotation(0.5f * percent);
    }
}
