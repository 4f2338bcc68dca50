// Stand-in for SmartRefreshLayout 1.x (not served by any registry): ClassicsFooter, a text line
// under the list that tells the load-more state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private final TextView title;
    private final ProgressBar progress;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        // Only a spinner is shown beside the text; ClassicsFooter itself also has an arrow view
        // that is shown while pulling.
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setTextColor(0xff666666);
        title.setText("上拉加载更多");
        setDrawableSize(20.0f);
        addView(progress);
        addView(title);
    }

    /** Sets the size of the progress icon in dp. */
    public ClassicsFooter setDrawableSize(float sizeDp) {
        int size = (int) (sizeDp * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = size / 2;
        progress.setLayoutParams(lp);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMoving(int offset, int triggerHeight, boolean loading) {
        if (noMoreData) {
            progress.setVisibility(GONE);
            title.setText("没有更多数据了");
        } else if (loading) {
            progress.setVisibility(VISIBLE);
            title.setText("正在加载...");
        } else {
            progress.setVisibility(GONE);
            title.setText(offset >= triggerHeight ? "释放立即加载" : "上拉加载更多");
        }
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        onMoving(0, 1, false);
    }
}
