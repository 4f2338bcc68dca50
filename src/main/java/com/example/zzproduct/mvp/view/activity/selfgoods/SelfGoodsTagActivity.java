/*
 * Lets the user pick a product category level by level, up to three levels deep. mTopList is the
 * breadcrumb of levels chosen so far, mSelectPosition is the level being edited, and mHashMap maps
 * each level index to its option list, which fills the bottom list. loadData asks the presenter
 * for the tag tree, and getSelfGoodsTagSuccess then either rebuilds the breadcrumb from an edited
 * product's category ids or shows the first level. Bottom clicks extend or trim the breadcrumb,
 * and top clicks switch to an earlier level. The finish menu item is enabled only after a leaf
 * completes three levels, and it writes the state back into mSelectBean.
 */
package com.example.zzproduct.mvp.view.activity.selfgoods;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SelfGoodsAddBean;
import com.example.zzproduct.mvp.model.bean.SelfGoodsTagBean;
import com.example.zzproduct.mvp.model.bean.SelfTagsSelectBean;
import com.example.zzproduct.mvp.presenter.SelfGoodsTagPresenter;
import com.example.zzproduct.mvp.presenter.SelfGoodsTagView;
import com.example.zzproduct.mvp.presenter.manager.SelfGoodsManager;
import com.example.zzproduct.mvp.view.adapter.SelfGoodsTagListAdapter;
import com.example.zzproduct.mvp.view.adapter.SelfGoodsTagTopAdapter;
import com.google.gson.Gson;

import android.support.annotation.Nullable;

import com.common.widget.dialog.tip.TipDialog;
import app.inject.BindPresenter;
import app.util.MessageToaster;
import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelfGoodsTagActivity extends BaseActivity implements SelfGoodsTagView {

    @Bind(R.id.goods_tag_rv_top)
    public RecyclerView mTopRv;
    @Bind(R.id.goods_tag_rv_bottom)
    public RecyclerView  mBottomRv;
    @Bind(R.id.goods_tag_line)
    public View mLine;

    @BindPresenter
    public SelfGoodsTagPresenter mPresenter;

    public SelfGoodsTagTopAdapter mTopAdapter;
    public SelfGoodsTagListAdapter mBottomAdapter;
    /**
     * Reused in place: it is cleared and refilled, so the bottom adapter keeps receiving the same
     * list instance.
     */
    public List<SelfGoodsTagBean> mBottomList;
    /**
     * Holds one bean per chosen level, possibly followed by a trailing bean from
     * SelfGoodsManager.getNewTagBean() for the next level still to pick; the red-text flag marks
     * the level at mSelectPosition.
     */
    public List<SelfGoodsTagBean> mTopList;
    //key 选中的位置 = 层级，然后取对应的集合
    public HashMap<Integer, List<SelfGoodsTagBean>> mHashMap;
    /**
     * Assigned only in onPrepareOptionsMenu; updateMenuItemColor dereferences it, so it must not
     * run before the menu is prepared.
     */
    public MenuItem mFinishItem;
    public static final String SELECT_SELF_GOODS_TAG = "select_self_good_tag";
    //当前选中的位置
    public int mSelectPosition = 0;
    /**
     * 带过来的数据
     */
    public SelfTagsSelectBean mSelectBean;

    /**
     * 获取已经选中的分类数据
     */
    private void getSelectedTopTags() {
        // Recolors the tabs first so only the tab at mSelectPosition is red, then shows that
        // level's stored options.
        updateTopTxtRed();
        List<SelfGoodsTagBean> list = mHashMap.get(mSelectPosition);
        // With nothing stored for this level, the bottom list is cleared only when the tab here is
        // the "请选择" placeholder; otherwise the current bottom list is left as it is.
        if (list == null || list.isEmpty()) {
            // 选中的是请选择，默认显示的数据
            if (mTopList.size() > mSelectPosition && mTopList.get(mSelectPosition).getName().equals("请选择")) {
                mBottomList.clear();
                mBottomAdapter.update(mBottomList);
            }
        } else {
            mBottomList.clear();
            mBottomList.addAll(list);
            mBottomAdapter.update(mBottomList);
        }
    }

    /**
     * 添加下一次可以选择的分类数据
     */
    private void addNewSelectBean() {
        updateNotTopTxtRed();
        mTopList.add(SelfGoodsManager.getNewTagBean());
    }

    /**
     * 初始化对适配器
     */
    private void initTagAdapter() {
        // 交互逻辑： 点击bottom item判断是否有下一层子数据,判断是否top childBean,有则修改childBean的值并添加到adapter的list里，并移除之后位置的数据
        // 没有则修改上一位置的数据，判断上一下位置是否有数据，没有则添加一个默认的状态
        mTopAdapter = new SelfGoodsTagTopAdapter(this);
        mTopRv.setLayoutManager(new LinearLayoutManager(this));
        mTopRv.setAdapter(mTopAdapter);
        // Clicks on the current red tab or on the placeholder are ignored; any other tab makes its
        // level current and reloads its stored options.
        mTopAdapter.addItemClickListener((position, bean) -> {
            if (bean.isRedTxt() || bean.getName().equals("请选择")) {
                return;
            }
            mSelectPosition = position;
            getSelectedTopTags();
        });

        mBottomAdapter = new SelfGoodsTagListAdapter(this);
        mBottomRv.setLayoutManager(new LinearLayoutManager(this));
        mBottomRv.setAdapter(mBottomAdapter);
        mBottomAdapter.addItemClickListener((position, bean) -> onBottomAdapterItemClick(bean));
    }

    /**
     * Pushes the rebuilt edit state into both adapters; the bottom list shows the map entry for
     * the final selected level, and the divider is hidden while the breadcrumb is empty.
     */
    private void initSelectData() {
        mTopAdapter.update(mTopList);
        mBottomAdapter.update(mHashMap.get(mSelectPosition));
        mLine.setVisibility(mTopList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds the breadcrumb from the product's saved category ids. For example, with ids for
     * levels 1 and 2, when getSelectTagBean finds a selected first-level bean, mSelectPosition
     * becomes 1 and the top list becomes [level-1 bean, level-2 bean or new bean]. A level-3 id is
     * used only when that gives exactly two entries and the second is not the placeholder.
     */
    private void initSelectTagView(List<SelfGoodsTagBean> dataList, SelfGoodsAddBean.ProductInfo productInfo) {
        List<SelfGoodsTagBean> firstList;
        List<SelfGoodsTagBean> secondList = new ArrayList<>();
        //获取第一级分类列表，获取第一级分类选中的数据
        firstList = SelfGoodsManager.getFirstTagList(dataList, productInfo.getCategory1Id());
        // Level 0 is always stored, even if nothing deeper resolves.
        mHashMap.put(mSelectPosition, firstList);

        if (!TextUtils.isEmpty(productInfo.getCategory2Id())) {
            //获取第二级分类列表，获取第二级分类选中的数据,判断不为null或不为""
            secondList = SelfGoodsManager.getOtherTagList(firstList, productInfo.getCategory2Id());

            SelfGoodsTagBean fctagbean = SelfGoodsManager.getSelectTagBean(firstList);
            SelfGoodsTagBean sctagbean = SelfGoodsManager.getSelectTagBean(secondList);

            if (fctagbean != null) {
                mSelectPosition = 1;
                mHashMap.put(mSelectPosition, secondList);
                mTopList.add(fctagbean);

                if (sctagbean != null) {
                    mTopList.add(sctagbean);
                } else {
                    mTopList.add(SelfGoodsManager.getNewTagBean());
                }
            }
        }

        //判断不为null或不为""，要依赖第二级目录的判空，所以不能使用else if
        if (!TextUtils.isEmpty(productInfo.getCategory3Id())) {

            if (mTopList.size() == 2 && !mTopList.get(1).getName().equals("请选择")) {
                //获取第三级分类列表，获取第三级分类选中的数据
                List<SelfGoodsTagBean> trilist = SelfGoodsManager.getOtherTagList(secondList, productInfo.getCategory3Id());

                mSelectPosition = 2;
                mHashMap.put(mSelectPosition, trilist);
                SelfGoodsTagBean tctagbean = SelfGoodsManager.getSelectTagBean(trilist);
                if (tctagbean != null) {
                    mTopList.add(tctagbean);
                } else {
                    mTopList.add(SelfGoodsManager.getNewTagBean());
                }
            }
        }

        // The top list stays empty when no second-level id is given or no selected first-level
        // bean is found, and in that case the "not found" dialog is shown instead of marking a
        // tab.
        if (!mTopList.isEmpty()) {
            mTopList.get(mSelectPosition).setRedTxt(true);
        } else {
            showEmptyTagDialog();
        }

        //重新赋值
        mSelectBean.setHashMap(mHashMap);
        mSelectBean.setSelectPosition(mSelectPosition);
        mSelectBean.setSelectTopList(mTopList);
        // The edit flag makes onFinishClick post the result on EventBus instead of opening the add
        // screen.
        mSelectBean.setEdtTag(true);

        initSelectData();
    }

    /**
     * 选择的分类数据为0，显示提示弹窗
     */
    private void showEmptyTagDialog() {
        TipDialog.newInstance("找不到所选类目", "请重新选择类目", "知道了").setMargin(60).setOutCancel(false).show(getSupportFragmentManager());
    }

    /**
     * 更新非选中的title文字颜色及默认值
     */
    private void updateNotTopTxtRed() {
        // Clears every red mark without notifying the adapter; its callers refresh the top adapter
        // afterwards.
        if (mTopList != null && !mTopList.isEmpty()) {
            for (SelfGoodsTagBean tagBean : mTopList) {
                tagBean.setRedTxt(false);
            }
        }
    }

    /**
     * Marks exactly the tab at mSelectPosition as red, or none if the position is past the end,
     * and then refreshes the top adapter.
     */
    private void updateTopTxtRed() {
        if (mTopList != null && !mTopList.isEmpty()) {
            for (int i = 0; i < mTopList.size(); i++) {
                mTopList.get(i).setRedTxt(i == mSelectPosition);
            }
            mTopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 修改选中状态
     *
     * @param itembean
     */
    private void updateBottomSelectState(SelfGoodsTagBean itembean) {
        List<SelfGoodsTagBean> list = mBottomAdapter.getArray();
        for (SelfGoodsTagBean tagBean : list) {
            // An item counts as the clicked one only when both its id and its name match.
            tagBean.setSelect(tagBean.getId().equals(itembean.getId()) && tagBean.getName().equals(itembean.getName()));
        }
        mBottomAdapter.notifyDataSetChanged();
    }

    /**
     * 完成的文字修改颜色和是否可以点击
     *
     * @param is
     */
    private void updateMenuItemColor(int is) {
        // A value of 1 means gray and disabled, and any other value means black and enabled. The
        // title is rewrapped in a span over its whole length, because MenuItem has no text color
        // setter of its own.
        int color;
        if (is == 1) {
            color = getResources().getColor(R.color.gray_cc);
            mFinishItem.setEnabled(false);
        } else {
            color = getResources().getColor(R.color.black);
            mFinishItem.setEnabled(true);
        }
        //创建一个ForegroundColorSpan对象
        ForegroundColorSpan webSpan = new ForegroundColorSpan(color);
        SpannableString itemTitle = new SpannableString(mFinishItem.getTitle());
        itemTitle.setSpan(webSpan, 0, itemTitle.length(), 0);
        mFinishItem.setTitle(itemTitle);
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        mBottomList = new ArrayList<>();
        mTopList = new ArrayList<>();
        mHashMap = new HashMap<>();
        // Both start overloads put this extra, so it is present when the screen is opened through
        // them.
        mSelectBean = (SelfTagsSelectBean) getIntent().getSerializableExtra(SELECT_SELF_GOODS_TAG);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_goods_tag;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(R.mipmap.icon_back, "选择分类", true);
        initTagAdapter();
    }

    @Override
    public void loadData() {
        super.loadData();
        // The presenter answers through getSelfGoodsTagSuccess or getSelfGoodsTagFail.
        mPresenter.getSelfGoodsTags();
    }

    @Override
    public void getSelfGoodsTagSuccess(List<SelfGoodsTagBean> dataList) {
        //判断是否编辑
        if (mSelectBean.getProductInfo() != null) {
            initSelectTagView(dataList, mSelectBean.getProductInfo());
        } else {
            requestTagList(dataList);
        }
    }

    /**
     * 更新分类数据
     *
     * @param list
     */
    private void requestTagList(List<SelfGoodsTagBean> list) {
        mBottomList.clear();
        mBottomList.addAll(list);
        mBottomAdapter.update(mBottomList);
        // The map keeps the passed list itself, while the bottom list holds a copy of its
        // elements.
        mHashMap.put(mSelectPosition, list);
    }

    @Override
    public void getSelfGoodsTagFail(String message) {
        MessageToaster.show(TextUtils.isEmpty(message) ? "获取分类失败" : message);
    }

    /**
     * 底部列表点击
     *
     * @param itembean item数据
     */
    private void onBottomAdapterItemClick(SelfGoodsTagBean itembean) {
        // Clicking an already selected item only moves on to the next level and shows its stored
        // options. Clicking a different item at a level that has stored data trims the breadcrumb
        // back to this level and drops deeper levels from the map first.
        if (mHashMap != null && mHashMap.get(mSelectPosition) != null) {
            if (itembean.isSelect()) {
                updateBottomSelectState(itembean);
                //选择的点击的位置+1
                mSelectPosition = mSelectPosition + 1;
                getSelectedTopTags();
                return;
            } else {
                removeEndData();
                // The keys are copied because removing from a HashMap while iterating its live key
                // set throws ConcurrentModificationException.
                for (Integer level : new ArrayList<>(mHashMap.keySet())) {
                    if (level > mSelectPosition) {
                        mHashMap.remove(level);
                    }
                }
            }
        }

        //修改选中状态
        updateBottomSelectState(itembean);
        //复制对象
        SelfGoodsTagBean newBean = new Gson().fromJson(new Gson().toJson(itembean), SelfGoodsTagBean.class);
        newBean.setSelect(true);
        // Worked example from an empty start: clicking parent A at level 0 gives [A, new] at
        // position 1, and clicking parent B at level 1 trims back to [A, new] and then inserts B
        // to give [A, B, new] at position 2. Clicking leaf C at level 2 trims to [A, B, new] and
        // replaces the last entry to give [A, B, C], which enables finish.
        if (newBean.getChildren() != null && newBean.getChildren().size() > 0) {
            updateMenuItemColor(1);

            // 最后一项是“请选择”占位时，插入到占位之前
            boolean flag = false;
            if (mTopList.size() != 0) {
                if (!mTopList.get(mTopList.size() - 1).isSelect()) {
                    flag = true;
                }
            }

            // An unselected trailing entry is the open slot, so the new bean goes in before it and
            // the slot stays last.
            if (flag) {
                mSelectPosition = mSelectPosition + 1;
                mTopList.add(mTopList.size() - 1, newBean);
            } else {
                // Otherwise a selected trailing entry is dropped and the position stepped back
                // before appending, so the new bean takes its level and a fresh slot follows.
                if (mTopList.size() > 1) {
                    if (mTopList.get(mTopList.size() - 1).isSelect()) {
                        mTopList.remove(mTopList.size() - 1);
                        mSelectPosition = mSelectPosition - 1;
                    }
                }
                mSelectPosition = mSelectPosition + 1;
                mTopList.add(newBean);
                addNewSelectBean();
            }

            // The children become the options of the next level and are stored under it.
            requestTagList(newBean.getChildren());
        } else {
            //替换掉红色的数据
            if (mTopList.size() > 1) {
                newBean.setRedTxt(true);
                mTopList.remove(mTopList.size() - 1);
                mTopList.add(newBean);
            }

            // Finish is enabled only when the breadcrumb holds exactly three entries, which is the
            // full depth.
            updateMenuItemColor(mTopList.size() == 3 ? 2 : 1);
        }

        mTopAdapter.update(mTopList);
        mLine.setVisibility(mTopList.isEmpty() ? View.GONE : View.VISIBLE);

        List<SelfGoodsTagBean> mydata = mBottomAdapter.getArray();
        for (SelfGoodsTagBean goodsTagBean : mydata) {
            // Only items that SelfGoodsTagBean.equals judges equal to the copy are marked
            // selected.
            if (goodsTagBean.equals(newBean)) {
                goodsTagBean.setSelect(true);
            } else {
                goodsTagBean.setSelect(false);
            }
        }
        mBottomAdapter.notifyDataSetChanged();
    }

    /**
     * 选完所有的分类
     */
    private void onFinishClick() {
        // The breadcrumb, level map and position are saved so that reopening the screen with this
        // bean can restore them.
        mSelectBean.setSelectTopList(mTopList);
        mSelectBean.setHashMap(mHashMap);
        mSelectBean.setSelectPosition(mSelectPosition);

        // A new product opens the add screen with the selection, while an edit sends it back
        // through EventBus; the screen closes in both cases.
        if (!mSelectBean.isEdtTag()) {
            SelfGoodsAddActivity.start(this, mSelectBean);
        } else {
            //编辑重新set数据后，使用event通信
            EventBus.getDefault().post(mSelectBean);
        }
        finish();
    }

    /**
     * 移除最后的数据
     */
    private void removeEndData() {
        // 重新选择请清除后面选择的数据,上一个选中的数据加到list里面去
        if (mSelectPosition < mTopList.size()) {
            List<SelfGoodsTagBean> list = new ArrayList<>();
            for (int index = 0; index < mSelectPosition; index++) {
                list.add(mTopList.get(index));
            }
            mTopList.clear();
            if (list.size() > 0) {
                mTopList.addAll(list);
                addNewSelectBean();
            }
            mTopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @param context  跳转的上下文
     * @param tagsBean 携带的数据model
     */
    public static void start(Context context, SelfTagsSelectBean tagsBean) {
        Intent intent = new Intent(context, SelfGoodsTagActivity.class);
        //携带的数据
        intent.putExtra(SELECT_SELF_GOODS_TAG, tagsBean);
        context.startActivity(intent);
    }

    /**
     * @param context 只是跳转 首次添加数据
     */
    public static void start(Context context) {
        // A first-time add starts from an empty breadcrumb and map at level 0 with the edit flag
        // off.
        SelfTagsSelectBean tagsBean = new SelfTagsSelectBean();
        tagsBean.setSelectTopList(new ArrayList<>());
        tagsBean.setHashMap(new HashMap<>());
        tagsBean.setSelectPosition(0);
        tagsBean.setEdtTag(false);
        start(context, tagsBean);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.goods_tag_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_finish) {
            onFinishClick();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mFinishItem = menu.findItem(R.id.menu_finish);
        // Each time the menu is prepared, finish is reset to gray and disabled.
        updateMenuItemColor(1);
        return true;
    }
}
