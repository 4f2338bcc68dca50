/*
 * Shows a two-pane category browser: a vertical list of top-level entries on the left and a
 * three-column grid on the right, both fed from the one SortBean kept in sortBean. loadData stores
 * a successful response, picks the layout from its style string ("ENTIRE" shows the left list and
 * header image, "SIMPLE" hides them), then rebuilds both adapters through createSortItems. Tapping
 * a left entry moves selectedIndex and rebuilds only the right grid. Tapping a right cell takes an
 * id, name and type string from sortBean and opens ActivityShopDetail. initView must run before
 * loadData, because the success path writes to the adapters that initRecycleView creates.
 */
package com.example.zzproduct.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.zzproduct.Adapter.sortAdapterr.AdapterRvLeftSort;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.SortBean;
import com.example.zzproduct.ui.activity.ActivityShopDetail;
import com.example.zzproduct.ui.activity.Homepage.ActivityHomePageSearch;

import app.base.AdapterItem;
import app.base.BaseFragment;
import app.image.GlideApp;

import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

import q.j.f.c0;

public class FragmentSort extends BaseFragment {
    @Bind(R.id.rv_left_sort)
    public RecyclerView rv_left_sort;
    @Bind(R.id.rv_right_sort)
    public RecyclerView rv_right_sort;

    @Bind(R.id.et_sort_search)
    public EditText et_sort_search;
    @Bind(R.id.srl_sort)
    public SwipeRefreshLayout srl_sort;
    @Bind(R.id.iv_right_sort)
    public ImageView iv_right_sort;

    public final int typeGroup = 0, typeItem = 1;
    public AdapterRvLeftSort leftAdapter, rightAdapter;

    /**
     * Holds the last successful response, and both click handlers index into it, so it stays null
     * until the first load succeeds.
     */
    public SortBean sortBean = null;

    public static FragmentSort instance;

    public FragmentSort() {
    }

    /**
     * Returns one shared fragment kept in the static instance field, creating it only on the first
     * call.
     */
    public static FragmentSort newInstance() {
        if (instance == null) {
            instance = new FragmentSort();
        }
        return instance;
    }


    @Override
    public void loadData() {
        // The Consumer<Disposable> below calls showLoading, and every exit of both callbacks calls
        // dismiss, including the early return for an empty or failed response.
        c0.e("/zwx-marketing/marketingcategory/newTreeAndStyle", new Object[0])
                .a(FragmentSort.this)
                .a(true)
                .c(SortBean.class)
                .g((Consumer<Disposable>) disposable -> showLoading())
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    // An empty top-level list, a code other than 200 or an unsuccessful flag
                    // leaves sortBean and both adapters as the previous load left them.
                    if (response.getData().getDatas().size() == 0 || response.getCode() != 200 || !response.isSuccess()) {
                        dismiss();
                        return;
                    }
                    sortBean = response;
                    // Visibility is set here, before createSortItems, because its type 1 branch
                    // reads rv_left_sort's visibility to decide whether to show the header image;
                    // a style other than these two leaves both views as they were.
                    if (response.getData().getStyle().getStyle().equals("ENTIRE")) {
                        rv_left_sort.setVisibility(View.VISIBLE);
                        iv_right_sort.setVisibility(View.VISIBLE);
                    } else if (response.getData().getStyle().getStyle().equals("SIMPLE")) {
                        rv_left_sort.setVisibility(View.GONE);
                        iv_right_sort.setVisibility(View.GONE);
                    }
                    // selectedIndex survives a reload while still in range, so a refresh keeps the
                    // same top-level entry highlighted and its children on the right.
                    if (selectedIndex >= sortBean.getData().getDatas().size()) {
                        selectedIndex = 0;
                    }
                    // The selection flags are written onto the new entries before the left list is
                    // built from them, so the adapter sees exactly one selected entry.
                    markSelected(sortBean.getData().getDatas());
                    leftAdapter.setNewData(createSortItems(response, 0));
                    rightAdapter.setNewData(createSortItems(response, 1));
                    dismiss();
                }, throwable -> {
                    dismiss();
                    Toast.makeText(getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                });
    }


    @Override
    public void initView() {
        super.initView();
        setBodyLayout(R.layout.fragment_fragment_sort);
        setHeadLayout(R.layout.item_sort_head);
        ButterKnife.bind(this, getRootView());
        // Making the field non-focusable stops a tap from raising the keyboard, so the click
        // reaches onClick, which opens the search screen instead.
        et_sort_search.setFocusableInTouchMode(false);
        et_sort_search.setFocusable(false);
        et_sort_search.setOnClickListener(this);
        initRecycleView();
    }

    @Override
    public void onClick(View v) {
       super.onClick(v);
        switch (v.getId()){
            case R.id.et_sort_search:
                ActivityHomePageSearch.start(getActivity());
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void initRecycleView() {
        leftAdapter = new AdapterRvLeftSort(new ArrayList<>());
        rv_left_sort.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_left_sort.setAdapter(leftAdapter);

        rightAdapter = new AdapterRvLeftSort(new ArrayList<>());
        rv_right_sort.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_right_sort.setAdapter(rightAdapter);
        // Only clicks on the rl_left_sort child view count; the loop flags the tapped entry as
        // selected, clears the others, sets selectedIndex and rebuilds the right grid for that
        // entry.
        leftAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.rl_left_sort) {
                for (int i = 0; i < sortBean.getData().getDatas().size(); i++) {
                    if (i == position) {
                        sortBean.getData().getDatas().get(i).setSelected(true);
                        selectedIndex = i;
                        rightAdapter.setNewData(createSortItems(sortBean, 1));
                    } else {
                        sortBean.getData().getDatas().get(i).setSelected(false);
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        });
        rightAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String name = null;
            String marketCategoryId = null;
            String marketCategoryType = null;
            // In ENTIRE style position indexes the children of the selected entry, while in SIMPLE
            // style the grid holds the top-level entries themselves, so position indexes getDatas
            // directly.
            if (sortBean.getData().getStyle().getStyle().equals("ENTIRE")) {
                //整体风格
                if (sortBean.getData().getDatas().get(selectedIndex).getChildren().get(position).getCategoryType() == 0) {
                    marketCategoryId = sortBean.getData().getDatas().get(selectedIndex).getChildren().get(position).getCategoryId();
                    name = sortBean.getData().getDatas().get(selectedIndex).getChildren().get(position).getName();
                    marketCategoryType = "0";
                } else if (sortBean.getData().getDatas().get(selectedIndex).getChildren().get(position).getCategoryType() == 1) {
                    marketCategoryId = sortBean.getData().getDatas().get(selectedIndex).getChildren().get(position).getGroupId();
                    name = sortBean.getData().getDatas().get(selectedIndex).getChildren().get(position).getName();
                    marketCategoryType = "1";
                }
            } else {
                //简单风格
                if (sortBean.getData().getDatas().get(position).getCategoryType() == 0) {
                    marketCategoryId = sortBean.getData().getDatas().get(position).getCategoryId();
                    name = sortBean.getData().getDatas().get(position).getName();
                    marketCategoryType = "0";
                } else if (sortBean.getData().getDatas().get(position).getCategoryType() == 1) {
                    marketCategoryId = sortBean.getData().getDatas().get(position).getGroupId();
                    name = sortBean.getData().getDatas().get(position).getName();
                    marketCategoryType = "1";
                }
            }
            ActivityShopDetail.start(getContext(), name, marketCategoryId, marketCategoryType);
        });
        srl_sort.setOnRefreshListener(() -> {
            loadData();
            // The spinner is turned off right after the reload starts rather than when it
            // finishes; progress during the request goes through showLoading instead.
            srl_sort.setRefreshing(false);
        });
    }

    /**
     * Position of the highlighted top-level entry; markSelected, createSortItems type 1 and the
     * ENTIRE click branch all read it, so it has to stay within the bounds of sortBean's list.
     */
    public int selectedIndex = 0;

    /**
     * Builds adapter rows from a SortBean passed as Object: type 0 gives one type-1 item per
     * top-level entry for the left list, type 1 gives the right grid for selectedIndex, and any
     * other type returns null.
     */
    private List<AdapterItem> createSortItems(Object o, int type) {
        if (type == 0) {
            List<SortBean.DataBean.DatasBean> datasBeans = ((SortBean) o).getData().getDatas();
            List<AdapterItem> items = new ArrayList<>();
            for (int i = 0; i < datasBeans.size(); i++) {
                items.add(new AdapterItem(1, datasBeans.get(i)));
            }
            return items;
        }
        if (type == 1) {
            List<AdapterItem> items = new ArrayList<>();
            SortBean sortBean = (SortBean) o;
            String url = sortBean.getData().getDatas().get(selectedIndex).getIcon();
            // The header image is shown only when the selected entry has a non-empty icon URL and
            // the left list is not GONE; otherwise it is hidden.
            if (!StringUtils.isEmpty(url) && rv_left_sort.getVisibility() != View.GONE) {
                iv_right_sort.setVisibility(View.VISIBLE);
                GlideApp.with(FragmentSort.this)
                        .load(url)
                        .e(R.mipmap.bg_empty_img)
                        .into(iv_right_sort);
            }else {
                iv_right_sort.setVisibility(View.GONE);
            }

            // This check runs before the style branch. In SIMPLE style, a null child list on
            // the selected entry does not matter, and the full list is still built.
            if (!sortBean.getData().getStyle().getStyle().equals("SIMPLE")
                    && sortBean.getData().getDatas().get(selectedIndex).getChildren() == null) {
                // An entry with null children, outside SIMPLE style, yields a one-item list
                // holding a type-2 item with null data instead of any children.
                items.add(new AdapterItem(2, null));
                return items;
            }
            if (sortBean.getData().getStyle().getStyle().equals("ENTIRE")) {
                //整体风格
                List<SortBean.DataBean.DatasBean.ChildrenBean> childrenBeans = sortBean.getData().getDatas().get(selectedIndex).getChildren();
                for (int i = 0; i < childrenBeans.size(); i++) {
                    // Each child becomes a type-2 cell; for example, an entry with 5 children
                    // fills two grid rows, of 3 and then 2.
                    items.add(new AdapterItem(2, childrenBeans.get(i)));
                }
            } else if (sortBean.getData().getStyle().getStyle().equals("SIMPLE")) {
                //简单风格
                List<SortBean.DataBean.DatasBean> datasBeans = sortBean.getData().getDatas();
                // SIMPLE style ignores selectedIndex here and lists every top-level entry as a
                // type-3 cell.
                for (int i = 0; i < datasBeans.size(); i++)
                    items.add(new AdapterItem(3, datasBeans.get(i)));
            }
            return items;
        }
        return null;
    }

    /**
     * Sets the flag on the entry at selectedIndex and clears it on all the others; with
     * selectedIndex 1 and three entries the flags become false, true, false.
     */
    private void markSelected(List<SortBean.DataBean.DatasBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (i == selectedIndex) {
                list.get(i).setSelected(true);
            } else {
                list.get(i).setSelected(false);
            }
        }
    }

}
