/*
 * Binds each activity item to a card with a cover image and three actions, forwarding every click
 * to one listener with the row position and the item's id as a string. Taps on the look view and
 * on the cover both call look with the name. The huoke view calls getCustomDetail with only the
 * id, and share also passes the share view and the share image. With no listener set, clicks do
 * nothing.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;

import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import app.image.GlideApp;
import com.example.zzproduct.mvp.model.bean.JiKeHuoDongBean;

import common.core.base.ui.adapter.BaseListAdapter2;
import common.core.base.ui.adapter.ViewHolder;

public class JiKeListAdapter extends BaseListAdapter2<JiKeHuoDongBean.DataBean> {

    public Context context;
    /**
     * Set through setOnItemChildClickListener and read at click time, so a listener set after
     * binding still receives later clicks.
     */
    public OnItemChildClickListener mClickListener;

    public JiKeListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mClickListener = listener;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBind(ViewHolder holder, int position, final JiKeHuoDongBean.DataBean entry) {

        // An empty cover string loads a bitmap decoded from the empty-image resource instead of a
        // URL.
        if (entry.getCoverImage().equals("")) {
            // Both branches load through the application context, so the requests are not tied to
            // the hosting screen's lifecycle.
            GlideApp.with(AppApplication.appContext).load(BitmapFactory.decodeResource(context.getResources(), R.mipmap.bg_empty_img)).a(0.05f).into((ImageView) holder.getView(R.id.jikecover));
        } else {
            GlideApp.with(AppApplication.appContext).load(entry.getCoverImage()).a(0.05f).into((ImageView) holder.getView(R.id.jikecover));
        }
        holder.getView(R.id.look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    mClickListener.look(position, String.valueOf(entry.getDataId()), entry.getName());
                }
            }
        });

        holder.getView(R.id.jikecover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    mClickListener.look(position, String.valueOf(entry.getDataId()), entry.getName());
                }
            }
        });
        holder.getView(R.id.huoke).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    mClickListener.getCustomDetail(position, String.valueOf(entry.getDataId()));
                }
            }
        });
        holder.getView(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    // The tapped share view itself is handed over along with the name and the
                    // share image.
                    mClickListener.share(position, String.valueOf(entry.getDataId()),holder.getView(R.id.share),entry.getName(),entry.getShareImage());
                }
            }
        });

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.adapter_jike_item;
    }

    public interface OnItemChildClickListener {

        public void look(int position, String dataid, String dataname);

        public void getCustomDetail(int position, String dataid);

        /**
         * dataid is the item's numeric id converted with String.valueOf.
         */
        public void share(int position, String dataid,View share,String dataname, String dataimg);
    }
}
