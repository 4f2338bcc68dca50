/*
 * Binds product rows whose controls depend on per-item flags: a select button with one of three
 * icons, a to-bottom label, and a share-and-xiajia bar. The label and the bar are each shown only
 * when their flag is "yes". The from string given at construction hides the select button when it
 * equals "hide". Taps on select, share and xiajia go to one listener with the bound position, and
 * with no listener they do nothing.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import app.image.GlideApp;
import app.util2.SpUtils;
import com.example.zzproduct.mvp.model.bean.RecordsBean;

import common.core.base.ui.adapter.BaseListAdapter2;
import common.core.base.ui.adapter.ViewHolder;

/**
 * @category 商品
 */
public class SelectListAdapter extends BaseListAdapter2<RecordsBean> {

    public Context context;
    /**
     * Compared with "hide" on every bind, so it must not be null.
     */
    public String from;

    public SelectListAdapter(Context context, String from) {
        super(context);
        this.context = context;
        this.from = from;

    }


    public OnItemChildClickListener mClickListener;

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Context.getDrawable needs API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBind(ViewHolder holder, int position, final RecordsBean entry) {
        GlideApp.with(AppApplication.appContext).load(entry.getImage()).into((ImageView) holder.getView(R.id.image));
        holder.setText(R.id.title, entry.getName());

        if (from.equals("hide")) {
            holder.getView(R.id.selectbutton).setVisibility(View.GONE);
        }

        final ImageView selectbyton = (ImageView) holder.getView(R.id.selectbutton);
        // Selectable items show one icon when getSelect is "yes" and another otherwise.
        // Non-selectable items get a third icon.
        if (entry.isCanselect()) {
            selectbyton.setClickable(true);
            if (entry.getSelect().equals("yes")) {
                selectbyton.setImageDrawable(context.getDrawable(R.mipmap.hg));
            } else {
                selectbyton.setImageDrawable(context.getDrawable(R.mipmap.hug));
            }
        } else {
            selectbyton.setClickable(false);
            selectbyton.setImageDrawable(context.getDrawable(R.mipmap.noselect));
        }


        // getSelect, getTobuttom and getShowshareandxiajia must be non-null, since equals is
        // called on them.
        if (entry.getTobuttom().equals("yes")) {
            holder.getView(R.id.tobuttomTextView).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tobuttomTextView).setVisibility(View.GONE);
        }

        LinearLayout shareandxiajia = holder.getView(R.id.buttomlayout);
        if (entry.getShowshareandxiajia().equals("yes")) {
            shareandxiajia.setVisibility(View.VISIBLE);
        } else {
            shareandxiajia.setVisibility(View.GONE);
        }


       if (SpUtils.getString("HAS_VIP").equals("0")) {
            holder.setText(R.id.price, entry.getMinSalePrice());
        }
       else {
          holder.setText(R.id.price, entry.getMinSalePrice());
        }


        // setOnClickListener makes the view clickable again, undoing setClickable(false). The
        // isCanselect check here is therefore what keeps taps on non-selectable items from
        // reaching the listener.
        selectbyton.setOnClickListener(view -> {
            if (mClickListener != null && entry.isCanselect())
                mClickListener.getSelectButtonPosition(position);
        });

        holder.getView(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    mClickListener.share(entry, position);
                }
            }
        });

        holder.getView(R.id.xiajia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    mClickListener.xiajia(entry, position);
                }
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_select_shop;
    }

    /**
     * Callbacks receive the position captured at bind time, not one read at tap time.
     */
    public interface OnItemChildClickListener {
        void getSelectButtonPosition(int position);

        void share(RecordsBean entry, int position);

        void xiajia(RecordsBean entry, int position);
    }
}
