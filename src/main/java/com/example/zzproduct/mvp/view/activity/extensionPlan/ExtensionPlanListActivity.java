/*
 * Shows a paged list of design plans that can be filtered by tag categories, and offers ways to
 * open, view in 3D or share each plan. Tag categories are loaded first. The first tag response
 * turns the ids passed in through the intent into per-category selections and requests page one;
 * later tag responses open the filter popup for the tab that was tapped. A popup edits the
 * selection lists directly, and committing rebuilds tags_id and reloads from page one. showData
 * replaces or appends rows depending on current. Sharing either loads the cover bitmap off the
 * main thread for a mini-program share, or builds a poster once the presenter returns a QR code
 * bitmap.
 */
package com.example.zzproduct.mvp.view.activity.extensionPlan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.threeD.AdapterExtensionPlan;
import com.example.zzproduct.Adapter.threeD.AdapterItem3d;
import com.example.zzproduct.Adapter.threeD.AdapterTypeSelect;
import com.example.zzproduct.Adapter.threeD.AdapterTypeSelectMore;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.mvp.model.bean.ExtensionDetailBean;
import com.example.zzproduct.mvp.model.bean.ExtensionPlanListBean;
import com.example.zzproduct.mvp.model.bean.ExtensionPlanListBean2;
import com.example.zzproduct.mvp.model.bean.ExtensionPlanTagsBean;
import com.example.zzproduct.mvp.model.bean.TagsBean;
import com.example.zzproduct.mvp.model.bean.TagsSectionBean;
import com.example.zzproduct.mvp.presenter.ExtensionPlanListPresenter;
import com.example.zzproduct.mvp.presenter.ExtensionPlanListView;
import com.example.zzproduct.ui.activity.ShopDetail.ThreeDActivity;
import com.example.zzproduct.utils.AutoLineFeedLayoutManager;
import com.jakewharton.rxbinding2.view.RxView;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

import app.base.AdapterItem;
import app.base.BaseActivity;
import app.image.GlideApp;
import app.util2.AppUtil;
import app.util2.ImageSaver;
import app.util2.PopupUtils;
import app.util2.ShareUtils;
import app.util2.ToastUtils;
import app.util2.ViewAnimationHelper;
import app.ui.popup.OverlayPopupWindow;
import app.ui.popup.SpaceItemDecoration;
import app.inject.BindPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.text.TextUtils;

/**
 * Of the presenter callbacks overridden here, showCollection, showData2, showDetail and
 * showOwnSetting are left empty; list, tag and QR code results arrive through showData, showTags
 * and getQRCode.
 */
public class ExtensionPlanListActivity extends BaseActivity implements ExtensionPlanListView {
    @BindPresenter
    public ExtensionPlanListPresenter presenter;
    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView title;
    @Bind(R.id.srl_extension_plan)
    public SwipeRefreshLayout srl_extension_plan;
    @Bind(R.id.rv_extension_plan)
    public RecyclerView rv_extension_plan;
    @Bind(R.id.ll_purchase_into_top)
    public LinearLayout ll_purchase_into_top;
    @Bind(R.id.rl_empty_extension_plan)
    public RelativeLayout rl_empty_extension_plan;
    @Bind(R.id.tv_empty_coupont)
    public TextView tv_empty_coupont;
    @Bind(R.id.ll_extension_type)
    public LinearLayout ll_extension_type;
    @Bind(R.id.tv_tags_one)
    public TextView tv_tags_one;
    @Bind(R.id.tv_tags_two)
    public TextView tv_tags_two;
    @Bind(R.id.tv_tags_three)
    public TextView tv_tags_three;
    @Bind(R.id.rl_tags_one)
    public FrameLayout rl_tags_one;
    @Bind(R.id.rl_tags_two)
    public FrameLayout rl_tags_two;
    @Bind(R.id.rl_tags_three)
    public FrameLayout rl_tags_three;
    @Bind(R.id.rl_tags_more)
    public FrameLayout rl_tags_more;
    @Bind(R.id.tv_tags_more)
    public TextView tv_tags_more;
    public AdapterExtensionPlan adapterExtensionPlan = null;
    /**
     * Page number of the last list request, starting at 1. While it is 1, showData replaces the
     * adapter contents instead of appending, so refresh and commit reset it before requesting.
     */
    public int current = 1;
    /**
     * Page count from the latest list response; load-more stops once current is no longer below
     * it.
     */
    public int pages = 1;

    /**
     * Latest tag-category response. Categories 0 to 2 back the three tabs and index 3 onward back
     * the "more" popup; titles, popups, the empty message and single-choice checks all index into
     * it, so most of them assume at least three categories.
     */
    public ExtensionPlanTagsBean tagsBean = null;
    /**
     * Popup currently built for a tab. Each tab click dismisses it if it is showing before
     * anything else happens, so at most one is on screen.
     */
    public OverlayPopupWindow popup = null;
    public Drawable drawableRight = null;
    /**
     * The popup view references below are rebuilt each time PopupTags or PopupTagsMore runs;
     * dismiss listeners and button handlers use whichever set was built last.
     */
    public RecyclerView recyclerView = null;
    public TextView tv_clear_selected = null;
    public TextView tv_commit_selected = null;
    public AdapterTypeSelect adapterTypeSelect = null;
    public AdapterTypeSelectMore adapterTypeSelectMore = null;
    public View popup_view = null;
    public ViewAnimationHelper animationUtil = null;
    /**
     * Tag ids sent with every list request, including load-more and refresh. initView seeds it
     * from the intent, and commit_tags replaces it with a new list.
     */
    public List<String> tags_id = new ArrayList<>();
    /**
     * Selected ids per tab: one, two and three hold the first three categories, and four holds
     * every category shown under "more". Popup taps change these lists immediately, but the list
     * query only changes when commit_tags copies them into tags_id.
     */
    public List<String> tags_seleted_id_one = new ArrayList<>();
    public List<String> tags_seleted_id_two = new ArrayList<>();
    public List<String> tags_seleted_id_three = new ArrayList<>();
    public List<String> tags_seleted_id_four = new ArrayList<>();
    /**
     * Ids from the intent; stays null when the extra is the literal "null", which disables the
     * preselection matching in showTags.
     */
    public List<String> show_id;
    /**
     * Active popup: 0 for none, 1 to 3 for the first three tabs, 4 for "more". showTags uses it to
     * choose between issuing the initial list request and opening a popup.
     */
    public int tags_seleted = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_extension_plan_list;
    }

    /**
     * Back and back-to-top clicks are throttled to one per second; the tab clicks are not
     * throttled, because each one first dismisses any open popup.
     */
    @Override
    public void initListener() {
        super.initListener();
        addDisposable
                (
                        RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe((v) ->
                        {
                            finish();
                        }),
                        RxView.clicks(rl_tags_one).subscribe((v) -> {
                            // A tap on the first tab is ignored when tags have arrived and its
                            // category has no tags. Before the first tag response, tagsBean is
                            // null and the tap goes through.
                            if (tagsBean != null && (tagsBean.getData().get(0).getTags() == null || tagsBean.getData().get(0).getTags().size() == 0)) {
                                return;
                            }
                            if (popup != null && popup.isShowing()) {
                                popup.dismiss();
                            }
                            // setpopup decides whether this tap closes the tab (same tab tapped
                            // again) or fetches tags to open it.
                            setpopup(1);
                        }),
                        RxView.clicks(rl_tags_two).subscribe((v) -> {
                            if (popup != null && popup.isShowing()) {
                                popup.dismiss();
                            }
                            setpopup(2);
                        }),
                        RxView.clicks(rl_tags_three).subscribe((v) -> {
                            if (popup != null && popup.isShowing()) {
                                popup.dismiss();
                            }
                            setpopup(3);
                        }),
                        RxView.clicks(rl_tags_more).subscribe((v) -> {
                            if (popup != null && popup.isShowing()) {
                                popup.dismiss();
                            }
                            setpopup(4);
                        }),
                        RxView.clicks(ll_purchase_into_top).throttleFirst(1, TimeUnit.SECONDS).subscribe((v) ->
                        {
                            // Jumps straight to the first row without animation.
                            rv_extension_plan.scrollToPosition(0);
                        })


                );
    }

    @Override
    public void initView() {
        com.gyf.barlibrary.ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(16).init();
        // Sets the fixed screen title shown in the header.
        title.setText("推荐方案");
        // The adapter and its listeners must exist before any list response reaches showData.
        initRecycleView();

        // The "data" extra is a comma-separated list of tag ids, or the literal "null" when there
        // are none. For example, "12,15" gives show_id [12, 15], and both ids are also added to
        // tags_id so paging requests carry them.
        String show = getIntent().getStringExtra("data");
        if (!show.equals("null")) {
            show_id = Arrays.asList(show.split(","));
            tags_id.addAll(show_id);
        }

    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Starts the chain: the tag response in showTags issues the first list request, so the
        // list is never requested before the categories are known.
        presenter.getTags();
    }


    @Override
    public void showCollection() {

    }


    @Override
    public void showData(ExtensionPlanListBean data) {
        // Ends the load-more spinner for every response, including an empty page.
        adapterExtensionPlan.loadMoreComplete();
        // Cached so onLoadMoreRequested knows when to stop.
        pages = data.getData().getPages();
        // A total of zero swaps the list for the empty panel. The message names the selected tags,
        // or uses a plain text when none of the selected ids resolve to a tag name.
        if (data.getData().getTotal() == 0) {

            rl_empty_extension_plan.setVisibility(View.VISIBLE);
            rv_extension_plan.setVisibility(View.GONE);
            if (TextUtils.isEmpty(setEnptyContent())) {
                tv_empty_coupont.setText("没有3D设计方案");
            } else {
                SpannableStringBuilder ssb = new SpannableStringBuilder("没有找到“" + setEnptyContent() + "”相关结果 建议清空搜索条件后重试");
                // The highlighted span starts at offset 5, right after the four leading characters
                // and the opening quote, and runs for the length of the joined names. With names
                // "A,B" (length 3) it colours offsets 5 to 8. setEnptyContent is recomputed for
                // each use and needs tagsBean to be set.
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_440)), 5, 5 + setEnptyContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_empty_coupont.setText(ssb);
            }
        } else {
            rl_empty_extension_plan.setVisibility(View.GONE);
            rv_extension_plan.setVisibility(View.VISIBLE);
            // A non-zero total with an empty page leaves the current rows as they are.
            if (data.getData().getRecords().size() == 0) {
                return;
            }
            // Page 1 replaces the rows, which is how refresh and a committed filter drop stale
            // results; later pages are appended.
            if (current == 1) {
                adapterExtensionPlan.setNewData(processData(data.getData().getRecords()));
            } else {
                adapterExtensionPlan.addData(processData(data.getData().getRecords()));
            }
        }

    }

    @Override
    public void showData2(ExtensionPlanListBean2 data) {

    }

    @Override
    public void showDetail(ExtensionDetailBean data) {

    }


    @Override
    public void showOwnSetting(OwnerSettingBean.DataBean data) {

    }

    @Override
    public void showTags(ExtensionPlanTagsBean data) {
        // Stored before branching so the popups, titles and commit_tags all read the same
        // response.
        tagsBean = data;
        // tags_seleted is only non-zero after a tab tap has called setpopup, so this branch runs
        // on the initial load from loadData.
        if (tags_seleted == 0) {
            // This local list hides the field of the same name. The first request gets only the
            // intent ids that matched a category, in category order, while the field keeps the raw
            // intent ids for later paging and refresh until a commit replaces it.
            List<String> tags_id = new ArrayList<>();
            if (data.getData() != null && data.getData().size() != 0) {
                // Each tag of the first category is compared with every intent id. A match is
                // recorded as selected, and the tab shows that tag's name in red. With several
                // matches, the tab shows the name of the last one found.
                if (data.getData().get(0).getTags() != null && show_id != null)
                    for (TagsBean tagsBean : data.getData().get(0).getTags())
                        for (String str : show_id) {
                            if (tagsBean.getId().equals(str)) {
                                tags_seleted_id_one.add(str);
                                tv_tags_one.setText(tagsBean.getName());
                                tv_tags_one.setTextColor(getResources().getColor(R.color.red));
                            }
                        }
                if (data.getData().get(1).getTags() != null && show_id != null)
                    for (TagsBean tagsBean : data.getData().get(1).getTags())
                        for (String str : show_id) {
                            if (tagsBean.getId().equals(str)) {
                                tags_seleted_id_two.add(str);
                                tv_tags_two.setText(tagsBean.getName());
                                tv_tags_two.setTextColor(getResources().getColor(R.color.red));
                            }
                        }
                if (data.getData().get(2).getTags() != null && show_id != null)
                    for (TagsBean tagsBean : data.getData().get(2).getTags())
                        for (String str : show_id) {
                            if (tagsBean.getId().equals(str)) {
                                tags_seleted_id_three.add(str);
                                tv_tags_three.setText(tagsBean.getName());
                                tv_tags_three.setTextColor(getResources().getColor(R.color.red));
                            }
                        }
                // Categories from index 3 onward share one selection list and one "more" tab. The
                // tab turns red when any of their tags was preselected, but its text is not
                // changed.
                if (data.getData().size() > 3) {
                    for (int i = 3; i < data.getData().size(); i++) {
                        if (data.getData().get(i).getTags() != null && show_id != null) {
                            for (TagsBean tagsBean : data.getData().get(i).getTags()) {
                                for (String str : show_id) {
                                    if (tagsBean.getId().equals(str)) {
                                        tags_seleted_id_four.add(str);
                                    }
                                }
                            }
                        }
                    }
                    if (tags_seleted_id_four.size() != 0) {
                        tv_tags_more.setTextColor(getResources().getColor(R.color.red));
                    }
                }

            }
            // Builds the request ids in tab order: first, second, third and then "more".
            if (tags_seleted_id_one != null && tags_seleted_id_one.size() != 0) {
                for (String id : tags_seleted_id_one) {
                    tags_id.add(id);
                }
            }
            if (tags_seleted_id_two != null && tags_seleted_id_two.size() != 0) {
                for (String id : tags_seleted_id_two) {
                    tags_id.add(id);
                }
            }
            if (tags_seleted_id_three != null && tags_seleted_id_three.size() != 0) {
                for (String id : tags_seleted_id_three) {
                    tags_id.add(id);
                }
            }
            if (tags_seleted_id_four != null && tags_seleted_id_four.size() != 0) {
                for (String id : tags_seleted_id_four) {
                    tags_id.add(id);
                }
            }
            // The result arrives in showData with current still at its starting value, so the list
            // is replaced.
            presenter.getData(current, tags_id);
        } else {
            // A tab was tapped, so this response opens the popup for that tab with fresh tags
            // instead of touching the list.
            if (data.getData() != null && data.getData().size() != 0) {
                if (tags_seleted == 1) {
                    if (data.getData().get(0).getTags() == null) {
                        return;
                    }
                    // The popup is built from the stored tagsBean, which was set to this same
                    // response above.
                    PopupTags(tagsBean.getData().get(0).getTags());
                } else if (tags_seleted == 2) {
                    if (data.getData().get(1).getTags() == null) {
                        return;
                    }
                    PopupTags(tagsBean.getData().get(1).getTags());
                } else if (tags_seleted == 3) {
                    if (data.getData().get(2).getTags() == null) {
                        return;
                    }
                    PopupTags(tagsBean.getData().get(2).getTags());
                } else if (tags_seleted == 4) {
                    if (data.getData() == null) {
                        return;
                    }
                    // Tab 4 passes every category; processData2 skips the first three.
                    PopupTagsMore(tagsBean.getData());
                }
            }
        }


        // Tabs with no selection fall back to their category name. This runs on both branches, so
        // the titles follow the latest response.
        if (data.getData() != null && data.getData().size() != 0) {
            if (data.getData().get(0) != null) {
                if (tags_seleted_id_one.size() == 0) {
                    tv_tags_one.setText(data.getData().get(0).getTagCategoryName());
                }
            }
            if (data.getData().get(1) != null) {
                if (tags_seleted_id_two.size() == 0) {
                    tv_tags_two.setText(data.getData().get(1).getTagCategoryName());
                }
            }
            if (data.getData().get(2) != null) {
                if (tags_seleted_id_three.size() == 0) {
                    tv_tags_three.setText(data.getData().get(2).getTagCategoryName());
                }
            }

        }
        // With no categories, the whole tab bar is hidden.
        if (tagsBean.getData().size() == 0) {
            ll_extension_type.setVisibility(View.GONE);
        }
        // The "more" tab only exists when a fourth category does. For example, five categories
        // show it, and three hide it.
        if (data.getData().size() > 3) {
            rl_tags_more.setVisibility(View.VISIBLE);
        } else {
            rl_tags_more.setVisibility(View.GONE);
        }
    }

    private void initRecycleView() {
        // Starts empty; showData fills it once the first page arrives.
        adapterExtensionPlan = new AdapterExtensionPlan(new ArrayList<>());
        rv_extension_plan.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_extension_plan.setAdapter(adapterExtensionPlan);
        // Passing the RecyclerView lets the adapter trigger this when the last row comes into
        // view. current is advanced before the request, so showData appends the result.
        adapterExtensionPlan.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // loadMoreComplete is called when the requested page has arrived. When current
                // reaches pages, loadMoreEnd stops further load-more calls.
                if (current < pages) {
                    current++;
                    presenter.getData(current, tags_id);
                } else {
                    adapterExtensionPlan.loadMoreEnd();
                }
            }
        }, rv_extension_plan);
        srl_extension_plan.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once instead of waiting for the response.
                srl_extension_plan.setRefreshing(false);
                // Resetting to page 1 makes the next showData replace the rows, and the next
                // load-more resumes from page 2.
                current = 1;
                presenter.getData(current, tags_id);
            }
        });
        adapterExtensionPlan.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row is an AdapterItem wrapping a record, as built by processData, so the
                // clicked record is taken from the adapter data at that position.
                ExtensionPlanListBean.DataBean.RecordsBean bean = (ExtensionPlanListBean.DataBean.RecordsBean) ((AdapterItem) adapterExtensionPlan.getData().get(position)).getItem();
                switch (view.getId()) {
                    case R.id.rl_plan_item_parent:
                        Intent intent = new Intent(ExtensionPlanListActivity.this, ExtensionDetailActivity.class);
                        // The detail screen receives only the design id.
                        intent.putExtra("data", bean.getDesignId());
                        startActivity(intent);
                        break;
                    case R.id.iv_3d_design:
                        Intent intent_3d = new Intent(ExtensionPlanListActivity.this, ThreeDActivity.class);
                        // The 3D viewer receives the panorama URL and the plan name for its title.
                        intent_3d.putExtra("data", bean.getDesignPanoUrl());
                        intent_3d.putExtra("title", bean.getName());
                        startActivity(intent_3d);
                        break;
                    case R.id.tv_share:
                        // Share sheet at full screen width that can only be closed through its own
                        // buttons. The record is captured by the click handlers.
                        new TDialog.Builder(getSupportFragmentManager())
                                .setScreenWidthAspect(ExtensionPlanListActivity.this, 1.0f)
                                .setLayoutRes(R.layout.dialog_design_plan)
                                .setCancelableOutside(false)
                                .addOnClickListener(R.id.tv_cancel, R.id.iv_webchat, R.id.iv_pyq, R.id.iv_haibao)
                                .setOnViewClickListener(new OnViewClickListener() {
                                    @Override
                                    public void onViewClick(BindViewHolder bindViewHolder, View v, TDialog mBaseBottomDialog) {
                                        switch (v.getId()) {
                                            case R.id.tv_cancel:
                                                mBaseBottomDialog.dismiss();
                                                break;
                                            case R.id.iv_webchat:
                                                // Mini-program share; the cover image is loaded in
                                                // the background before ShareUtils is called.
                                                sentMiniShop(bean.getCoverPic(), bean.getName(), bean.getDesignId());
                                                mBaseBottomDialog.dismiss();
                                                break;
                                            case R.id.iv_haibao:
                                                // The loading dialog stays up until the presenter
                                                // answers through getQRCode or the request fails.
                                                AppUtil.showLoadingDialog(ExtensionPlanListActivity.this);
                                                // The record is handed to the presenter with the
                                                // request and returned untouched in getQRCode, where
                                                // it fills the poster.
                                                presenter.getQRCode(bean.getDesignId(), bean);
                                                mBaseBottomDialog.dismiss();
                                                break;
                                        }
                                    }
                                }).create().show();
                        break;

                }
            }
        });
        rv_extension_plan.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i1) {
                super.onScrolled(recyclerView, i, i1);
                // The check runs on the list's own layout manager, which initRecycleView sets to a
                // LinearLayoutManager.
                RecyclerView.LayoutManager layoutManager = rv_extension_plan.getLayoutManager();
                if (null != layoutManager) {
                    if (layoutManager instanceof LinearLayoutManager) {
                        // The "back to top" button is shown only while scrolling down
                        if (i1 <= 0) {
                            ll_purchase_into_top.setVisibility(View.GONE);
                        } else {
                            ll_purchase_into_top.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Collects the names of selected tags in category order and, within a category, in tag order;
     * categories from index 3 onward are checked against the shared "more" list. The names are
     * joined with commas. For example, a selected first-category tag "A" and a selected "more" tag
     * "M" give "A,M". Every category's tag list is iterated, so each must be non-null.
     */
    private String setEnptyContent() {
        List<String> tags_str = new ArrayList<>();
        for (int i = 0; i < tagsBean.getData().size(); i++) {
            for (int j = 0; j < tagsBean.getData().get(i).getTags().size(); j++) {
                if (i == 0) {
                    for (int k = 0; k < tags_seleted_id_one.size(); k++) {
                        if (tags_seleted_id_one.get(k).equals(tagsBean.getData().get(i).getTags().get(j).getId()))
                            tags_str.add(tagsBean.getData().get(i).getTags().get(j).getName());
                    }
                } else if (i == 1) {
                    for (int k = 0; k < tags_seleted_id_two.size(); k++) {
                        if (tags_seleted_id_two.get(k).equals(tagsBean.getData().get(i).getTags().get(j).getId()))
                            tags_str.add(tagsBean.getData().get(i).getTags().get(j).getName());
                    }
                } else if (i == 2) {
                    for (int k = 0; k < tags_seleted_id_three.size(); k++) {
                        if (tags_seleted_id_three.get(k).equals(tagsBean.getData().get(i).getTags().get(j).getId()))
                            tags_str.add(tagsBean.getData().get(i).getTags().get(j).getName());
                    }
                } else {
                    for (int k = 0; k < tags_seleted_id_four.size(); k++) {
                        if (tags_seleted_id_four.get(k).equals(tagsBean.getData().get(i).getTags().get(j).getId()))
                            tags_str.add(tagsBean.getData().get(i).getTags().get(j).getName());
                    }
                }
            }
        }
        // Joins without a trailing comma; no selections give an empty string, which showData
        // treats as "no filter".
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < tags_str.size(); i++) {
            if (i == 0) {
                str.append(tags_str.get(0));
            } else {
                str.append(",");
                str.append(tags_str.get(i));
            }
        }
        return str.toString();
    }

    /**
     * Wraps each record as a view type 1 AdapterItem for AdapterExtensionPlan. The raw object is
     * cast, so it must be the list of records from the response.
     */
    public List<AdapterItem> processData(Object data) {
        List<ExtensionPlanListBean.DataBean.RecordsBean> styles = ((List<ExtensionPlanListBean.DataBean.RecordsBean>) data);
        List<AdapterItem> stylesList = new ArrayList<>();

        for (int i = 0; i < styles.size(); i++) {
            stylesList.add(new AdapterItem(1, styles.get(i)));
        }

        return stylesList;
    }


    /**
     * Same wrapping for a single category's tags, used by the three tab popups.
     */
    public List<AdapterItem> processData1(Object data) {
        List<AdapterItem> stylesList = new ArrayList<>();
        List<TagsBean> styles = (List<TagsBean>) data;

        for (int i = 0; i < styles.size(); i++) {
            stylesList.add(new AdapterItem(1, styles.get(i)));
        }

        return stylesList;
    }

    // Categories after the first three are listed under "more", each with a header row
    public List<TagsSectionBean> processData2(Object data) {
        List<ExtensionPlanTagsBean.DataBean> styles = (List<ExtensionPlanTagsBean.DataBean>) data;
        List<TagsSectionBean> stylesList = new ArrayList<>();
        for (int i = 3; i < styles.size(); i++) {
            // The header row carries the category name and its single- or multiple-choice flag.
            stylesList.add(new TagsSectionBean(true, styles.get(i).getTagCategoryName(), styles.get(i).isMultipleSelected()));
            for (int j = 0; j < styles.get(i).getTags().size(); j++) {
                TagsSectionBean bean = new TagsSectionBean(styles.get(i).getTags().get(j));
                // numHead keeps the category's index in tagsBean.getData(), so the click handler
                // can find that category again. For example, the tags of the fifth category get
                // numHead 4.
                bean.setNumHead(i);
                bean.setMultipleSelected(styles.get(i).isMultipleSelected());
                stylesList.add(bean);
            }
        }
        return stylesList;
    }

    /**
     * Builds a fresh popup for one of the first three tabs each time tags arrive. It shows the
     * given tags as chips, marks the tab's current selection, and drops the popup below the tab
     * bar with a slide-in.
     */
    private void PopupTags(List<TagsBean> data) {
        popup_view = getLayoutInflater().inflate(R.layout.type_select_layout, null);
        // The up-arrow drawable needs explicit bounds because setCompoundDrawables does not size
        // it.
        drawableRight = getResources().getDrawable(R.mipmap.icon_extension_up);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        tv_clear_selected = popup_view.findViewById(R.id.tv_clear_selected);
        tv_commit_selected = popup_view.findViewById(R.id.tv_commit_selected);
        recyclerView = popup_view.findViewById(R.id.rv_type_select);
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.a(this).c(1).a();
        // Spacing is converted from dp to pixels, and a new decoration is added to each freshly
        // inflated list.
        recyclerView.addItemDecoration(new SpaceItemDecoration(AppUtil.dpToPx2(this, 7.5f), AppUtil.dpToPx2(this, 9.5f)));
        recyclerView.setLayoutManager(chipsLayoutManager);
        adapterTypeSelect = new AdapterTypeSelect(processData1(data));
        recyclerView.setAdapter(adapterTypeSelect);
        // Only the active tab is coloured and given the up arrow; the popup's selection marks come
        // from that tab's own list.
        if (tags_seleted == 1) {
            tv_tags_one.setTextColor(getResources().getColor(R.color.red));
            tv_tags_one.setCompoundDrawables(null, null, drawableRight, null);
            adapterTypeSelect.setSelectedIds(tags_seleted_id_one);
        } else if (tags_seleted == 2) {
            tv_tags_two.setTextColor(getResources().getColor(R.color.red));
            tv_tags_two.setCompoundDrawables(null, null, drawableRight, null);
            adapterTypeSelect.setSelectedIds(tags_seleted_id_two);
        } else if (tags_seleted == 3) {
            tv_tags_three.setTextColor(getResources().getColor(R.color.red));
            tv_tags_three.setCompoundDrawables(null, null, drawableRight, null);
            adapterTypeSelect.setSelectedIds(tags_seleted_id_three);
        }
        adapterTypeSelect.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This local hides the tagsBean field; checkSeleted reads the categories through
                // the field itself.
                TagsBean tagsBean = (TagsBean) ((AdapterItem) adapterTypeSelect.getData().get(position)).getItem();
                switch (view.getId()) {
                    case R.id.ll_extension_plan_tag:
                        checkSeleted(tagsBean, adapterTypeSelect);
                        break;
                }
            }
        });
        animationUtil = new ViewAnimationHelper();
        popup = PopupUtils.createPopup(popup_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOverlayColor(getResources().getColor(R.color.transparent));
        // On any dismissal, including a commit, the list slides out and all three tabs get the
        // down arrow back. Text colours are left to commit_tags and checkTagsTitle.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                animationUtil.slideView(false, popup_view, recyclerView, null);
                drawableRight = getResources().getDrawable(R.mipmap.icon_extension_down);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                tv_tags_one.setCompoundDrawables(null, null, drawableRight, null);
                tv_tags_two.setCompoundDrawables(null, null, drawableRight, null);
                tv_tags_three.setCompoundDrawables(null, null, drawableRight, null);
            }
        });
        tv_clear_selected.setOnClickListener((v) -> {
            // Clearing only empties the active tab's list; the list query stays the same until
            // commit.
            clear_tags();
        });
        tv_commit_selected.setOnClickListener((v) -> {
            // Resetting before the commit means the next tap on any tab, including this one,
            // counts as opening a popup in setpopup.
            tags_seleted = 0;
            commit_tags();
            popup.dismiss();
        });
        // Anchored under the tab bar; the slide-in starts after the popup is shown, so the view is
        // attached.
        popup.showAsDropDown(ll_extension_type, 0, 0);
        animationUtil.slideView(true, popup_view, recyclerView, null);

    }


    /**
     * Builds the "more" popup: all categories after the first three as sections with headers,
     * sharing the one tags_seleted_id_four list. Its commit and clear behave as in PopupTags.
     */
    private void PopupTagsMore(List<ExtensionPlanTagsBean.DataBean> data) {
        popup_view = getLayoutInflater().inflate(R.layout.type_select_layout, null);
        drawableRight = getResources().getDrawable(R.mipmap.icon_extension_up);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        tv_clear_selected = popup_view.findViewById(R.id.tv_clear_selected);
        tv_commit_selected = popup_view.findViewById(R.id.tv_commit_selected);
        recyclerView = popup_view.findViewById(R.id.rv_type_select);
        FrameLayout rl_type_select = popup_view.findViewById(R.id.rl_type_select);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces the container's layout params so it spans the full width and wraps its content
        // height.
        rl_type_select.setLayoutParams(layoutParams);
        recyclerView.addItemDecoration(new SpaceItemDecoration(AppUtil.dpToPx2(this, 7.5f), AppUtil.dpToPx2(this, 9.5f)));
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.a(this).c(1).a();
        recyclerView.setLayoutManager(chipsLayoutManager);
        adapterTypeSelectMore = new AdapterTypeSelectMore(R.layout.adapter_type_select, R.layout.adapter_type_select_more, processData2(data));
        recyclerView.setAdapter(adapterTypeSelectMore);
        // Marks the ids already chosen in any of the "more" categories.
        adapterTypeSelectMore.setSelectedIds(tags_seleted_id_four);
        adapterTypeSelectMore.setOnItemChildClickListener((adapter, view, position) -> {
            // Inside this lambda, this is the activity, so this.tagsBean below is the tag response
            // while the local tagsBean is the tapped row.
            TagsSectionBean tagsBean = (TagsSectionBean) adapterTypeSelectMore.getData().get(position);
            // Header rows are not selectable.
            if (tagsBean.isHeader) {

            } else {
                switch (view.getId()) {
                    case R.id.ll_extension_plan_tag:
                        boolean isExist = false;
                        // The first pick in an empty list is always accepted, whatever the
                        // category's choice mode.
                        if (tags_seleted_id_four == null || tags_seleted_id_four.size() == 0) {
                            tags_seleted_id_four.add(tagsBean.t.getId());
                        } else {
                            // Multiple choice toggles the tapped id: it is removed if present and
                            // added if not.
                            if (tagsBean.isMultipleSelected()) {
                                for (int i = 0; i < tags_seleted_id_four.size(); i++) {
                                    if (tags_seleted_id_four.get(i).equals(tagsBean.t.getId())) {
                                        tags_seleted_id_four.remove(i);
                                        isExist = true;
                                    }
                                }
                                if (!isExist) {
                                    tags_seleted_id_four.add(tagsBean.t.getId());
                                }
                            } else {
                                // Single choice: deselect the tag, or replace another selected tag of the same category
                                for (int i = 0; i < this.tagsBean.getData().get(tagsBean.getNumHead()).getTags().size(); i++) {
                                    // For example, a single-choice category with tags p and q, and
                                    // a selection of [p, z] where z belongs to another category:
                                    // tapping q finds p at i = 0 and gives [z, q]. Tapping p
                                    // instead removes it and gives [z].
                                    for (int j = 0; j < tags_seleted_id_four.size(); j++) {
                                        if (tags_seleted_id_four.get(j).equals(tagsBean.t.getId())) {
                                            tags_seleted_id_four.remove(j);
                                            adapterTypeSelectMore.setSelectedIds(tags_seleted_id_four);
                                            // setSelectedIds is called before each early return,
                                            // so the chips match the list.
                                            return;
                                        }
                                        if (tags_seleted_id_four.get(j).equals(this.tagsBean.getData().get(tagsBean.getNumHead()).getTags().get(i).getId())) {
                                            tags_seleted_id_four.remove(j);
                                            tags_seleted_id_four.add(tagsBean.t.getId());
                                            adapterTypeSelectMore.setSelectedIds(tags_seleted_id_four);
                                            return;
                                        }
                                    }
                                }
                                // No tag of this category was selected, so the tapped one is
                                // simply added.
                                tags_seleted_id_four.add(tagsBean.t.getId());

                            }
                        }
                        adapterTypeSelectMore.setSelectedIds(tags_seleted_id_four);
                        break;
                }
            }
        });
        // The tab turns red and shows the up arrow while the popup is open; commit_tags greys it
        // again when nothing is selected.
        tv_tags_more.setTextColor(getResources().getColor(R.color.red));
        tv_tags_more.setCompoundDrawables(null, null, drawableRight, null);
        animationUtil = new ViewAnimationHelper();
        popup = PopupUtils.createPopup(popup_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOverlayColor(getResources().getColor(R.color.transparent));
        // Unlike the tab popups, this dismiss listener only restores the arrow on the "more" tab.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                animationUtil.slideView(false, popup_view, recyclerView, null);
                drawableRight = getResources().getDrawable(R.mipmap.icon_extension_down);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                tv_tags_more.setCompoundDrawables(null, null, drawableRight, null);
            }
        });
        tv_clear_selected.setOnClickListener((v) -> {
            clear_tags();
        });
        tv_commit_selected.setOnClickListener((v) -> {
            tags_seleted = 0;
            commit_tags();
            popup.dismiss();
        });
        popup.showAsDropDown(ll_extension_type, 0, 0);
        animationUtil.slideView(true, popup_view, recyclerView, null);
    }

    /**
     * Applies a tap in one of the first three tab popups to that tab's selection list, following
     * the category's choice mode, then refreshes the chip marks. With tags_seleted at 4 or 0,
     * nothing happens.
     */
    private void checkSeleted(TagsBean tagsBean, AdapterTypeSelect adapterTypeSelect) {
        if (tags_seleted == 1) {
            if (tags_seleted_id_one == null || tags_seleted_id_one.size() == 0) {
                tags_seleted_id_one.add(tagsBean.getId());
            } else {
                // The choice mode comes from the category at index tags_seleted minus one in the
                // stored tag response.
                if (this.tagsBean.getData().get(0).isMultipleSelected()) {
                    boolean isExist = false;
                    for (int i = 0; i < tags_seleted_id_one.size(); i++) {
                        if (tags_seleted_id_one.get(i).equals(tagsBean.getId())) {
                            tags_seleted_id_one.remove(i);
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        tags_seleted_id_one.add(tagsBean.getId());
                    }
                } else {
                    // Single choice keeps at most one id. For example, with [a]: tapping a clears
                    // the list, and tapping b gives [b]. Any other size is reset to just the
                    // tapped id.
                    if (tags_seleted_id_one.size() == 1) {
                        if (tags_seleted_id_one.get(0).equals(tagsBean.getId())) {
                            tags_seleted_id_one.clear();
                        } else {
                            tags_seleted_id_one.clear();
                            tags_seleted_id_one.add(tagsBean.getId());
                        }
                    } else {
                        tags_seleted_id_one.clear();
                        tags_seleted_id_one.add(tagsBean.getId());
                    }
                }
            }
            adapterTypeSelect.setSelectedIds(tags_seleted_id_one);
        } else if (tags_seleted == 2) {
            if (tags_seleted_id_two == null || tags_seleted_id_two.size() == 0) {
                tags_seleted_id_two.add(tagsBean.getId());
            } else {
                if (this.tagsBean.getData().get(1).isMultipleSelected()) {
                    boolean isExist = false;
                    for (int i = 0; i < tags_seleted_id_two.size(); i++) {
                        if (tags_seleted_id_two.get(i).equals(tagsBean.getId())) {
                            tags_seleted_id_two.remove(i);
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        tags_seleted_id_two.add(tagsBean.getId());
                    }
                    ;
                } else {
                    if (tags_seleted_id_two.size() == 1) {
                        if (tags_seleted_id_two.get(0).equals(tagsBean.getId())) {
                            tags_seleted_id_two.clear();
                        } else {
                            tags_seleted_id_two.clear();
                            tags_seleted_id_two.add(tagsBean.getId());
                        }
                    } else {
                        tags_seleted_id_two.clear();
                        tags_seleted_id_two.add(tagsBean.getId());
                    }
                }
            }
            adapterTypeSelect.setSelectedIds(tags_seleted_id_two);
        } else if (tags_seleted == 3) {
            if (tags_seleted_id_three == null || tags_seleted_id_three.size() == 0) {
                tags_seleted_id_three.add(tagsBean.getId());
            } else {
                if (this.tagsBean.getData().get(2).isMultipleSelected()) {
                    boolean isExist = false;
                    for (int i = 0; i < tags_seleted_id_three.size(); i++) {
                        if (tags_seleted_id_three.get(i).equals(tagsBean.getId())) {
                            tags_seleted_id_three.remove(i);
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        tags_seleted_id_three.add(tagsBean.getId());
                    }
                    ;
                } else {
                    if (tags_seleted_id_three.size() == 1) {
                        if (tags_seleted_id_three.get(0).equals(tagsBean.getId())) {
                            tags_seleted_id_three.clear();
                        } else {
                            tags_seleted_id_three.clear();
                            tags_seleted_id_three.add(tagsBean.getId());
                        }
                    } else {
                        tags_seleted_id_three.clear();
                        tags_seleted_id_three.add(tagsBean.getId());
                    }
                }
            }
            adapterTypeSelect.setSelectedIds(tags_seleted_id_three);
        }
    }

    /**
     * Greys a tab's text when it still shows its category name, so a tab highlighted only by
     * opening its popup loses the red. A tab that shows selected names stays red. It needs at
     * least three categories in tagsBean.
     */
    private void checkTagsTitle() {
        if (tagsBean == null) {
            return;
        }
        if (tv_tags_one.getText().toString().equals(tagsBean.getData().get(0).getTagCategoryName()))
            tv_tags_one.setTextColor(getResources().getColor(R.color.gray_66));
        if (tv_tags_two.getText().toString().equals(tagsBean.getData().get(1).getTagCategoryName()))
            tv_tags_two.setTextColor(getResources().getColor(R.color.gray_66));
        if (tv_tags_three.getText().toString().equals(tagsBean.getData().get(2).getTagCategoryName()))
            tv_tags_three.setTextColor(getResources().getColor(R.color.gray_66));
    }

    /**
     * Empties only the active popup's list and clears the chip marks; the query and tab titles
     * change on commit.
     */
    private void clear_tags() {
        if (tags_seleted == 1) {
            tags_seleted_id_one.clear();
            adapterTypeSelect.setSelectedIds(null);
        } else if (tags_seleted == 2) {
            tags_seleted_id_two.clear();
            adapterTypeSelect.setSelectedIds(null);
        } else if (tags_seleted == 3) {
            tags_seleted_id_three.clear();
            adapterTypeSelect.setSelectedIds(null);
        } else if (tags_seleted == 4) {
            tags_seleted_id_four.clear();
            adapterTypeSelectMore.setSelectedIds(null);
        }
    }


    /**
     * Turns the four selection lists into a new query. Each of the first three tabs shows either
     * its category name in grey or its selected names, and the "more" tab is greyed or reddened.
     * tags_id is then replaced and page 1 is requested.
     */
    private void commit_tags() {
        List<String> tags_id_temp = new ArrayList<>();
        if (tags_seleted_id_one == null || tags_seleted_id_one.size() == 0) {
            tv_tags_one.setText(tagsBean.getData().get(0).getTagCategoryName());
            tv_tags_one.setTextColor(getResources().getColor(R.color.gray_66));
        } else {
            for (String id_one : tags_seleted_id_one) {
                tags_id_temp.add(id_one);
            }
            // The text colour is left as is; the tab was reddened when its popup opened or when it
            // was preselected.
            tv_tags_one.setText(getTagsTitle(0));
        }
        if (tags_seleted_id_two == null || tags_seleted_id_two.size() == 0) {
            tv_tags_two.setText(tagsBean.getData().get(1).getTagCategoryName());
            tv_tags_two.setTextColor(getResources().getColor(R.color.gray_66));
        } else {
            for (String id_two : tags_seleted_id_two) {
                tags_id_temp.add(id_two);
            }
            tv_tags_two.setText(getTagsTitle(1));
        }
        if (tags_seleted_id_three == null || tags_seleted_id_three.size() == 0) {
            tv_tags_three.setText(tagsBean.getData().get(2).getTagCategoryName());
            tv_tags_three.setTextColor(getResources().getColor(R.color.gray_66));
        } else {
            for (String id_three : tags_seleted_id_three) {
                tags_id_temp.add(id_three);
            }
            tv_tags_three.setText(getTagsTitle(2));
        }
        if (tags_seleted_id_four == null || tags_seleted_id_four.size() == 0) {
            tv_tags_more.setTextColor(getResources().getColor(R.color.gray_66));
        } else {
            for (String id_four : tags_seleted_id_four) {
                tags_id_temp.add(id_four);
            }
            tv_tags_more.setTextColor(getResources().getColor(R.color.red));

        }

        // A new list rather than a changed one, so the ids copied here stay fixed while the
        // selection lists keep changing in later popups.
        tags_id = tags_id_temp;
        // Page 1 makes showData replace the old rows with the filtered results.
        current = 1;
        presenter.getData(current, tags_id);
    }


    /**
     * Names of the selected tags in one of the first three categories, joined with commas in
     * category order, not selection order. For example, selections [b, a] where the category lists
     * a (named A) before b (named B) give "A,B". Any other index returns an empty string.
     */
    private String getTagsTitle(int seleted) {
        List<String> temp = new ArrayList<>();
        switch (seleted) {
            case 0:
                for (int i = 0; i < tagsBean.getData().get(0).getTags().size(); i++) {
                    for (int j = 0; j < tags_seleted_id_one.size(); j++) {
                        if (tags_seleted_id_one.get(j).equals(tagsBean.getData().get(0).getTags().get(i).getId())) {
                            temp.add(tagsBean.getData().get(0).getTags().get(i).getName());
                        }
                    }
                }
                break;
            case 1:
                for (int i = 0; i < tagsBean.getData().get(1).getTags().size(); i++) {
                    for (int j = 0; j < tags_seleted_id_two.size(); j++) {
                        if (tags_seleted_id_two.get(j).equals(tagsBean.getData().get(1).getTags().get(i).getId())) {
                            temp.add(tagsBean.getData().get(1).getTags().get(i).getName());
                        }
                    }
                }
                break;
            case 2:
                for (int i = 0; i < tagsBean.getData().get(2).getTags().size(); i++) {
                    for (int j = 0; j < tags_seleted_id_three.size(); j++) {
                        if (tags_seleted_id_three.get(j).equals(tagsBean.getData().get(2).getTags().get(i).getId())) {
                            temp.add(tagsBean.getData().get(2).getTags().get(i).getName());
                        }
                    }
                }
                break;
        }

        StringBuffer str = new StringBuffer();
        for (int i = 0; i < temp.size(); i++) {
            if (i == 0) {
                str.append(temp.get(0));
            } else {
                str.append(",");
                str.append(temp.get(i));
            }
        }
        return str.toString();
    }

    /**
     * Tapping the open tab closes it for good: tags_seleted returns to 0 and no tags are fetched.
     * Tapping another tab makes it active and re-fetches tags, and showTags then opens its popup
     * with the fresh data. checkTagsTitle runs first in both cases, so stale red titles turn grey.
     */
    public void setpopup(int seleted) {
        if (tags_seleted == seleted) {
            tags_seleted = 0;
            checkTagsTitle();
        } else {
            tags_seleted = seleted;
            checkTagsTitle();
            presenter.getTags();
        }

    }


    @Override
    public void failData(int failCode, String failMessage) {
        // Ends the load-more spinner so a failed page can be requested again by scrolling.
        adapterExtensionPlan.loadMoreComplete();
        ToastUtils.showShortToast(failMessage);
    }

    @Override
    public void showLoadingFail(String tips) {
        // A failed QR code request ends here, so the dialog opened for the poster is closed too.
        AppUtil.dismissLoadingDialog();
        super.showLoadingFail(tips);
    }

    /**
     * Loads the cover as a bitmap on a background thread with Glide's blocking submit().get(),
     * adding a query suffix to the URL, then shares on the main thread. A failed load leaves the
     * bitmap null, and the share is still attempted with null.
     */
    public void sentMiniShop(String pic, String strContent, String designId) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            public Bitmap doInBackground(Void... params) {
                Bitmap bmp = null;
                try {
                    bmp = GlideApp.with(ExtensionPlanListActivity.this).asBitmap().load(pic + "?imageslim").submit().get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bmp;
            }

            @Override
            public void onPostExecute(Bitmap bmp) {
                // The design id and a page path ending in "id=" are passed along, so the shared
                // card opens that plan's detail page.
                ShareUtils.getInstance(ExtensionPlanListActivity.this).shareMiniProgramStore(strContent, bmp, designId, "pages/DesignScheme/Detail/index?id=");
            }
        }.execute();
    }

    /**
     * Called by the presenter with the QR code bitmap and the record given to getQRCode. It closes
     * the loading dialog opened in the share sheet and builds the poster.
     */
    @Override
    public void getQRCode(Bitmap bmp, Object data) {
        AppUtil.dismissLoadingDialog();
        shareHaibao((ExtensionPlanListBean.DataBean.RecordsBean) data, bmp);
    }

    /**
     * Poster dialog: the cover with rounded corners, the name, the plan's tags and the QR code,
     * all laid out in rl_share_haibao. Each share or save action captures that layout as an image
     * when the button is tapped.
     */
    private void shareHaibao(ExtensionPlanListBean.DataBean.RecordsBean bean, Bitmap bmp) {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_design_haibao)
                .setScreenWidthAspect(this, 1.0f)
                .setCancelableOutside(false)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        ImageView iv_coverPic = (ImageView) viewHolder.getView(R.id.iv_coverPic);
                        GlideApp.with(ExtensionPlanListActivity.this)
                                .load(bean.getCoverPic())
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                                .into(iv_coverPic);
                        viewHolder.setText(R.id.tv_haibao_title, bean.getName());
                        RecyclerView rv_design_haibao = (RecyclerView) viewHolder.getView(R.id.rv_design_haibao);
                        // Nested scrolling is off and the layout manager auto-measures, so the tag
                        // list grows with its content inside the poster.
                        rv_design_haibao.setNestedScrollingEnabled(false);
                        AutoLineFeedLayoutManager layoutManager = new AutoLineFeedLayoutManager();
                        layoutManager.setAutoMeasureEnabled(true);
                        rv_design_haibao.setLayoutManager(layoutManager);
                        AdapterItem3d adapter3d = new AdapterItem3d(processHaibaoData(bean.getTags()));
                        rv_design_haibao.setAdapter(adapter3d);
                        ImageView iv_qr_code = (ImageView) viewHolder.getView(R.id.iv_qr_code);
                        GlideApp.with(ExtensionPlanListActivity.this).load(bmp).into(iv_qr_code);
                    }
                })
                .addOnClickListener(R.id.tv_cancel, R.id.iv_webchat, R.id.iv_pyq, R.id.iv_save)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder bindViewHolder, View v, TDialog mBaseBottomDialog) {
                        RelativeLayout rl_share_haibao = (RelativeLayout) bindViewHolder.getView(R.id.rl_share_haibao);
                        switch (v.getId()) {
                            case R.id.tv_cancel:

                                mBaseBottomDialog.dismiss();
                                break;
                            case R.id.iv_webchat:
                                // The poster layout is turned into a bitmap at tap time; the two
                                // share buttons differ only in the boolean passed to shareImage.
                                ShareUtils.getInstance(ExtensionPlanListActivity.this).shareImage(false, ImageSaver.viewToBitmap(rl_share_haibao));
                                mBaseBottomDialog.dismiss();
                                break;
                            case R.id.iv_pyq:
                                ShareUtils.getInstance(ExtensionPlanListActivity.this).shareImage(true, ImageSaver.viewToBitmap(rl_share_haibao));
                                mBaseBottomDialog.dismiss();
                                break;
                            case R.id.iv_save:
                                // Saves the rendered poster layout through ImageSaver with no
                                // callback.
                                ImageSaver.saveView(ExtensionPlanListActivity.this, rl_share_haibao, null);
                                mBaseBottomDialog.dismiss();
                                break;
                        }
                    }
                }).create().show();

    }

    /**
     * Wraps each tag's name string, not the tag itself, as a view type 1 AdapterItem for the
     * poster's tag list.
     */
    public List<AdapterItem> processHaibaoData(Object data) {
        List<TagsBean> model = (List<TagsBean>) data;
        List<AdapterItem> models = new ArrayList<>();
        for (int i = 0; i < model.size(); i++) {
            models.add(new AdapterItem(1, model.get(i).getName()));
        }
        return models;
    }

}
