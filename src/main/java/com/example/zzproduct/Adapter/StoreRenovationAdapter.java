/*
 * Drives a store decoration editor in which each row is one page component: banner, store info,
 * coupons, products or VR. Each component's JSON payload is parsed at bind time and shown through
 * a nested pager or list. Every row also gets up, down, setting and delete controls; these only
 * report the row's current position to an OnStoreItemActionListener, which makes the real change.
 * Drag reordering arrives through onItemMove, which swaps entries in the shared list and refreshes
 * the arrows. The first row hides its up arrow, and the last row hides its down arrow.
 */
package com.example.zzproduct.Adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.Adapter.StoreRenovationAdapters.AdapterProduct;
import com.example.zzproduct.Adapter.StoreRenovationAdapters.CouponAdapters;
import com.example.zzproduct.Adapter.StoreRenovationAdapters.Vr_Adapter;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.CouponModelm;
import com.example.zzproduct.mvp.model.bean.StoreInfoModelm;
import com.example.zzproduct.mvp.model.bean.StoreProductModelm;
import com.example.zzproduct.mvp.model.bean.StoreRenovationModel;
import com.example.zzproduct.mvp.model.bean.Vr_Modelm;
import com.google.gson.Gson;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import com.example.zzproduct.drag.ItemTouchMoveListener;
import app.ui.reorder.OnStartDragListener;
import app.util2.AppUtil;
import app.ui.decor.GridSpacingItemDecoration;
import app.ui.popup.SpaceItemDecoration;
import app.adapter.ViewListPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreRenovationAdapter extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> implements ItemTouchMoveListener {
    public Context context;
    public OnStartDragListener callback;
    /**
     * The list passed to the constructor, kept by reference; onItemMove swaps entries in it, and
     * convert uses its size to find the last row.
     */
    public List<AdapterItem> items;
    /**
     * Stays null until setListener is called; the setting and delete handlers check for that.
     */
    public OnStoreItemActionListener listener;

    public StoreRenovationAdapter(Context context, List<AdapterItem> data, OnStartDragListener callback) {
        super(data);
        this.context = context;
        this.callback = callback;
        items = data;
        addItemType(1, R.layout.store_renovation_banner);
        addItemType(2, R.layout.store_renovation_storemessage);
        addItemType(3, R.layout.store_coupon);
        addItemType(4, R.layout.choseshopping);
        // Item types are 1 banner, 2 store info, 3 coupons, 4 products and 5 VR; each item's data
        // must be a StoreRenovationModel.DataBean.
        addItemType(5, R.layout.store_vr_layout);
    }


    public void setListener(OnStoreItemActionListener listener) {
        this.listener = listener;
    }


    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder,  AdapterItem item) {
        StoreRenovationModel.DataBean data = (StoreRenovationModel.DataBean) item.getData();
        // Arrow visibility depends on position, so a row must be rebound whenever it becomes, or
        // stops being, the first or last row.
        if (baseViewHolder.getAdapterPosition() == 0) {
            baseViewHolder.getView(R.id.up).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.up).setVisibility(View.VISIBLE);
        }
        if (baseViewHolder.getAdapterPosition() == items.size() - 1) {
            baseViewHolder.getView(R.id.down).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.down).setVisibility(View.VISIBLE);
        }

        //向上移动
        baseViewHolder.getView(R.id.up).setOnClickListener(new View.OnClickListener() {
            // Each handler reads getAdapterPosition when tapped, not when bound, so it reports the
            // row's position at that moment.
            @Override
            public void onClick(View view) {
                getListener(StoreRenovationAdapter.this).onMoveUp(baseViewHolder.getAdapterPosition());
            }
        });

        //向下移动
        baseViewHolder.getView(R.id.down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(StoreRenovationAdapter.this).onMoveDown(baseViewHolder.getAdapterPosition());
            }
        });

        //设置
        baseViewHolder.getView(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener(StoreRenovationAdapter.this) != null) {
                    getListener(StoreRenovationAdapter.this).onSettingClick(baseViewHolder.getAdapterPosition(), data.getComponentType());
                }
            }
        });

        //删除
        baseViewHolder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener(StoreRenovationAdapter.this) != null) {
                    getListener(StoreRenovationAdapter.this).onDeleteClick(baseViewHolder.getAdapterPosition());
                }
            }
        });

        switch (item.getItemType()) {
            case 1:

                // The banner payload is a JSON array of image URLs. If it does not parse, the list
                // stays empty and the empty state shows.
                List<String> list = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(data.getComponentDataInfo());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add((String) jsonArray.get(i));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TextView popText = baseViewHolder.getView(R.id.tv_purchase_detail_num);
                ViewPager popLayout = baseViewHolder.getView(R.id.banner);
                // An empty list, or one whose only entry is the string "fiest", counts as having
                // no images.
                if (list.size() == 0 || (list.size() == 1 && list.get(0).equals("fiest"))) {
                    popText.setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.noimageLinearLayout).setVisibility(View.VISIBLE);
                    popLayout.removeAllViews();
                    popLayout.setVisibility(View.GONE);
                } else {
                    popLayout.setVisibility(View.VISIBLE);
                    popText.setVisibility(View.VISIBLE);
                    baseViewHolder.getView(R.id.noimageLinearLayout).setVisibility(View.GONE);
                    // The counter starts at the first page, for example "1/3" for 3 URLs.
                    popText.setText("1/" + list.size());
                    loadBanner(list, popLayout, (TextView) baseViewHolder.getView(R.id.tv_purchase_detail_num));
                }
                break;
            case 2:
                // The store payload is a single JSON object mapped by Gson. The address is its
                // four parts joined with no separators, and the distance comes from the component
                // itself.
                StoreInfoModelm storeInfoModelm = new Gson().fromJson(data
                        .getComponentDataInfo(), StoreInfoModelm.class);
                baseViewHolder.setText(R.id.title, storeInfoModelm.getStoreName());
                baseViewHolder.setText(R.id.phone, storeInfoModelm.getLinkPhone());
                baseViewHolder.setText(R.id.address, storeInfoModelm.getProvinceName() +
                        storeInfoModelm.getCityName() + storeInfoModelm.getAreaName() + storeInfoModelm.getDetailedAddress());
                baseViewHolder.setText(R.id.distance, data.getDdistance());
                break;
            case 3:
                baseViewHolder.setText(R.id.couponname, data.getName());
                RecyclerView CouponRecyclerView = baseViewHolder.getView(R.id.CouponRecyclerView);
                CouponRecyclerView.setLayoutManager(new LinearLayoutManager(context,
                        LinearLayoutManager.HORIZONTAL, false));
                // The list is created before parsing, so a JSON failure leaves it empty or holding
                // the coupons read so far, never null.
                List<CouponModelm> couponlist = null;
                try {
                    couponlist = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(data.getComponentDataInfo());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        CouponModelm couponModelm = new Gson().fromJson(object.toString(), CouponModelm.class);
                        couponlist.add(couponModelm);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Decorations pile up on a reused view, so one is added only the first time. Its
                // span count is fixed by that first bind: with 3 coupons it stays 3 even if a
                // later bind has 5.
                if (CouponRecyclerView.getItemDecorationCount() == 0) {
                    CouponRecyclerView.addItemDecoration(new GridSpacingItemDecoration(couponlist.size(), 30, false));
                }
                // A new inner adapter is built on every bind, so nested lists keep no adapter
                // state between binds.
                CouponRecyclerView.setAdapter(new CouponAdapters(context, processData(couponlist)));
                break;
            case 5:
                baseViewHolder.setText(R.id.name, data.getName());
                RecyclerView vrRecyclerView = baseViewHolder.getView(R.id.vrRecyclerView);
                vrRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                // The VR payload is one JSON object whose records become type 1 items for the
                // inner adapter.
                Vr_Modelm vr_modelm = new Gson().fromJson(data.getComponentDataInfo(), Vr_Modelm.class);
                vrRecyclerView.setAdapter(new Vr_Adapter(context, toVrItems(vr_modelm)));
                break;
            case 4:
                baseViewHolder.setText(R.id.name, data.getName());
                RecyclerView ProductRecyclerView = baseViewHolder.getView(R.id.ProductRecyclerView);
                // Products show in two columns with 12 dp spacing, which is added once for the
                // same reason as the coupon spacing.
                ProductRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                if (ProductRecyclerView.getItemDecorationCount() == 0) {
                    ProductRecyclerView.addItemDecoration(new SpaceItemDecoration(AppUtil.dpToPx2(mContext, 12)));
                }
                StoreProductModelm storeProductModelm = new Gson().fromJson(data.getComponentDataInfo(), StoreProductModelm.class);
                ProductRecyclerView.setAdapter(new AdapterProduct(context, toProductItems(storeProductModelm)));
                break;
        }
    }

    /**
     * Builds one inflated page per URL, each loading its image as a center-cropped bitmap, and
     * installs the pages in the pager. Old page listeners are cleared before the new one is added,
     * so a rebound row keeps no listeners that write to an earlier counter. onPageSelected shows
     * the index plus one: index 2 of 3 gives "3/3". An empty list leaves the pager as it was.
     */
    private void loadBanner(List<String> data, ViewPager popLayout, TextView view) {
        if (data.size() != 0) {
            ArrayList<View> views = new ArrayList<>();
            View pagerImage = null;
            for (int i = 0; i < data.size(); i++) {
                pagerImage = View.inflate(context, R.layout.item_commodity_purchase_image3, null);
                ImageView ivImage = pagerImage.findViewById(R.id.ivImage);
                ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                com.bumptech.glide.Glide.with(context).asBitmap().load(data.get(i)).into(ivImage);
                views.add(pagerImage);
            }
            popLayout.setAdapter(new ViewListPagerAdapter(views));
            // Returning to page 0 keeps the pager in step with the counter, which the caller has
            // just reset to 1.
            popLayout.setCurrentItem(0);
            popLayout.clearOnPageChangeListeners();
            popLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    view.setText((i + 1) + "/" + data.size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }


    }


    /**
     * Wraps each VR record as a type 1 item; the argument must be a Vr_Modelm or the cast fails.
     */
    public List<AdapterItem> toVrItems(Object o) {
        Vr_Modelm vr_modelm = (Vr_Modelm) o;
        List<AdapterItem> items = new ArrayList<>();
        for (Vr_Modelm.RecordsBean bean : vr_modelm.getRecords()) {
            AdapterItem adapterItem = new AdapterItem(1, bean);
            items.add(adapterItem);
        }
        return items;
    }


    /**
     * Does the same wrapping for coupons; the argument must be a List of CouponModelm, and an
     * empty list gives an empty result.
     */
    public List<AdapterItem> processData(Object couponlist) {
        List<CouponModelm> customers = (List<CouponModelm>) couponlist;
        List<AdapterItem> items = new ArrayList<>();
        for (CouponModelm bean : customers) {
            AdapterItem item = new AdapterItem(1, bean);
            items.add(item);
        }
        return items;
    }


    /**
     * Does the same wrapping for product records.
     */
    public List<AdapterItem> toProductItems(Object o) {
        StoreProductModelm storeProductModelm = (StoreProductModelm) o;
        List<AdapterItem> items = new ArrayList<>();
        for (StoreProductModelm.RecordsBean recordsBean : storeProductModelm.getRecords()) {
            AdapterItem item = new AdapterItem(1, recordsBean);
            items.add(item);
        }
        return items;
    }

    /**
     * Called by the drag helper as a row moves; it swaps the two entries in items, then animates
     * the move.
     */
    @Override
    public boolean onItemMove(int fromPos, int toPos) {
        Collections.swap(items, fromPos, toPos);
        notifyItemMoved(fromPos, toPos);
        // Both rows are bound again so the first and last rows hide the right arrows. The payload
        // keeps the same row views, so a drag under way goes on.
        notifyItemChanged(fromPos, "arrows");
        notifyItemChanged(toPos, "arrows");
        return true;
    }

    /**
     * Always returns false and removes nothing; rows are deleted only through the delete button's
     * listener call.
     */
    @Override
    public boolean onItemRemove(int pos) {
        return false;
    }

    /**
     * Static accessor for the listener field; returns null before setListener has been called.
     */
    public static OnStoreItemActionListener getListener(StoreRenovationAdapter storeRenovationAdapter) {
        return storeRenovationAdapter.listener;
    }

    /**
     * Callbacks carry adapter positions; the implementer changes the data and notifies the
     * adapter, since these buttons change nothing themselves.
     */
    public interface OnStoreItemActionListener {
        void onDeleteClick(int position);

        void onMoveUp(int position);

        void onMoveDown(int position);

        void onSettingClick(int position, String componentType);
    }

}
