/*
 * Lets the user pick up to ten main business categories from a searchable tree and returns their
 * ids to the calling screen. start2 passes in the current ids as one comma-joined string plus the
 * matching names. initData turns them into the parallel lists selectedIds and selectedNames, then
 * loads the tree, which processData flattens into list rows with matching ids marked. Tapping a
 * row or a bottom chip changes both lists together, and every change rebuilds the chips through
 * buildCategoryItems, which also reloads the tree with the current search text. The commit button
 * joins selectedIds with commas into the result_category extra and finishes.
 */
package com.example.zzproduct.ui.activity.Me;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.meAdapter.AdapterCategory;
import com.example.zzproduct.Adapter.meAdapter.AdapterCategorySelect;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.CategoryBean;

import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.me.callback.CategoryHandler;
import app.util2.SoftKeyboardWatcher;
import app.util2.ToastUtils;

import h.d.a.a.n_2;
import h.p.a.f.o_2;
import h.p.a.g.x0;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.text.TextUtils;

import q.j.f.c0;

/**
 * 类描述：主营类目
 */


public class CategoryActivity extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    //搜索
    @Bind(R.id.et_category_seach)
    public EditText et_category_seach;
    @Bind(R.id.iv_clear)
    public ImageView iv_clear;
    //筛选按钮
    @Bind(R.id.tv_category_commit)
    public TextView tv_category_commit;

    @Bind(R.id.rv_category)
    public RecyclerView rv_category;
    //搜索无数据
    @Bind(R.id.rl_search_emptypty)
    public RelativeLayout rl_search_emptypty;
    //底部按钮
    @Bind(R.id.ll_bottom)
    public FrameLayout ll_bottom;
    //已选类目
    @Bind(R.id.rv_category_select)
    public RecyclerView rv_category_select;

    /**
     * Set in initView; it hides the bottom bar while the soft keyboard is showing and shows it
     * again when the keyboard hides.
     */
    public SoftKeyboardWatcher.SoftKeyboardListener keyBoardListener = null;

    /**
     * Ids of the chosen categories, kept in the order they were picked; the commit handler joins
     * them in this order.
     */
    public List<String> selectedIds = new ArrayList<>();
    /**
     * Names shown as chips, index-aligned with selectedIds. Chip removal and row deselection drop
     * the same position from both lists, so adding to one without the other would misalign them.
     */
    public List<String> selectedNames = new ArrayList<>();
    //类目列表
    public AdapterCategory categoryAdapter;
    //已选择类目列表
    public AdapterCategorySelect selectAdapter;
	
	
	/**
	 * Flattens the category tree into a single row list. A top-level entry with no children
	 * becomes a type-1 row, a second-level entry with no children becomes a type-2 row, and each
	 * third-level entry becomes a type-3 row. Entries that have children get no row of their own.
	 * For example, top entry A with children B (a leaf) and C (with children D and E) yields rows
	 * B(2), D(3) and E(3). Each row is marked selected when its id appears in selectedIds.
	 */
	private List<AdapterItem> processData(Object user) {
		List<CategoryBean.DataBean> list= ((CategoryBean) user).getData();
        List<AdapterItem> newList = new ArrayList<>();
		for (int i = 0; i <list.size() ; i++) {
            if (list.get(i).getChildren()==null){
                AdapterItem<CategoryBean.DataBean> itemm = new AdapterItem<>(1, list.get(i));
                // selectedIds and selectedNames are parallel lists: index z in one refers to the
                // same category as index z in the other. This loop counts and reads by
                // selectedIds.
                if (selectedNames.size()!=0){
                    for (int z=0;z<selectedIds.size();z++){
                        if (list.get(i).getId().equals(selectedIds.get(z))){
                            itemm.setSelected(true);
                        }
                    }
                }
                newList.add(itemm);
            }else{
                for (int j = 0; j <list.get(i).getChildren().size() ; j++) {
                    if (list.get(i).getChildren().get(j).getChildren()==null){
                        AdapterItem<CategoryBean.DataBean.ChildrenBean> itemm = new AdapterItem<>(2, list.get(i).getChildren().get(j));
                        if (selectedNames.size()!=0){
                            for (int z=0;z<selectedIds.size();z++){
                                if (list.get(i).getChildren().get(j).getId().equals(selectedIds.get(z))){
                                    itemm.setSelected(true);
                                }
                            }
                        }
                        newList.add(itemm);
                    }else{
                        // Third-level entries become rows whatever children they have; deeper
                        // levels are not walked.
                        for (int k = 0; k <list.get(i).getChildren().get(j).getChildren().size() ; k++) {
                            AdapterItem<CategoryBean.DataBean.ChildrenBean> itemm = new AdapterItem<>(3, list.get(i).getChildren().get(j).getChildren().get(k));
                            if (selectedNames.size()!=0){
                                for (int z=0;z<selectedIds.size();z++){
                                    if (list.get(i).getChildren().get(j).getChildren().get(k).getId().equals(selectedIds.get(z))){
                                        itemm.setSelected(true);
                                    }
                                }
                            }
                            newList.add(itemm);
                        }
                    }
                }
            }
        }

		return newList;
	}
    /**
     * 请求类目
     * */
    public  void getData(String name) {
        // name is sent as selectField. Callers pass the trimmed search text, or an empty string
        // for the full tree. Replies arrive on the main thread through RxLife.asOnMain, tied to
        // this activity's lifecycle.
        c0.e("/zwx-product/productcategory/tree").a("selectField", name).c(CategoryBean.class).g(
                new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {

                    }
                }
        ).as(RxLife.asOnMain(this)).subscribe(categoryBean -> {
            // A code other than 200, or a 200 reply that is not successful, only shows the server
            // message. The list keeps whatever it showed before.
            if (categoryBean.getCode() == 200) {
                if (categoryBean.isSuccess()) {
                    // An empty result swaps the list for the no-results view; a later non-empty
                    // result swaps it back.
                    if (categoryBean.getData().size() != 0) {
                        rv_category.setVisibility(View.VISIBLE);
                        rl_search_emptypty.setVisibility(View.GONE);
                        // setNewData replaces every row, so selection marks come only from
                        // selectedIds at this moment, not from the previous rows.
                        categoryAdapter.setNewData(processData(categoryBean));

                    } else {
                        rv_category.setVisibility(View.GONE);
                        rl_search_emptypty.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showShortToast(categoryBean.getMsg());
                }
            } else {
                ToastUtils.showShortToast(categoryBean.getMsg());
            }

        }
        , CategoryHandler.INSTANCE);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData() {
        super.initData();

        // start2 stores the caller's name list under categoryName; the code expects this extra to
        // be present.
        selectedNames= (List<String>) getIntent().getSerializableExtra("categoryName");
        if (selectedNames.size()!=0){
            for (int i = 0; i <selectedNames.size() ; i++) {
                // Empty names are dropped in place, and i-- keeps the element that shifted into
                // slot i from being skipped. For example, with ["", "A"], removing index 0 leaves
                // ["A"]; i goes back to -1 and then 0, which reads "A".
                if (selectedNames.get(i).equals("")){
                    selectedNames.remove(i);
                    i--;
                } else{
                    // The ids come from one comma-joined string, matched to the names by position;
                    // "3,7" becomes ["3","7"]. Copying into an ArrayList makes the list resizable,
                    // which the Arrays.asList view is not, and the row and chip handlers later add
                    // and remove from it.
                    List<String> spilt=  Arrays.asList(getIntent().getStringExtra("categoryId").split(","));
                    selectedIds=new ArrayList<>(spilt);
                    selectAdapter.setNewData(buildCategoryItems(selectedNames));
                }

            }
        }

        // Loads the unfiltered tree; rows whose ids are in selectedIds come back already marked.
        getData("");

    }

    @Override
    public void initDisable() {
        addDisposable(

                //返回
                o_2.e(iv_back).k(1, TimeUnit.SECONDS).i(o -> finish()),
                //搜索
                x0.l(et_category_seach).b(500, TimeUnit.MILLISECONDS).a(AndroidSchedulers.mainThread()).v(CharSequence::toString).i(s -> {
                    // hide the clear button, mean there is not text in search box.
                    if(TextUtils.isEmpty(s)){
                        // Empty text only hides the clear button and does not reload, so the list
                        // keeps the last result it showed.
                        iv_clear.setVisibility(View.GONE);
                    } else {
                        iv_clear.setVisibility(View.VISIBLE);
                        // Non-empty text requests the tree filtered by that text.
                        getData(s);
                    }
                }),
                //搜索
                x0.e(et_category_seach).k(2, TimeUnit.SECONDS).as(RxLife.asOnMain(this)).subscribe(
                        integer -> {
                            // This search path reloads with the trimmed box text, including an
                            // empty string, which brings back the full tree.
                            getData(et_category_seach.getText().toString().trim());
                        }
                ),
                //清空
                o_2.e(iv_clear).k(1, TimeUnit.SECONDS).i(o -> {
                    // Only the text is cleared; the selection lists are left unchanged.
                    et_category_seach.setText("");
                }),
                //筛选
                o_2.e(tv_category_commit).k(1, TimeUnit.SECONDS).i(o -> {
                    // With nothing selected, the result is an empty string. The caller can then
                    // tell a cleared choice from leaving by the back icon, which sets no
                    // RESULT_OK.
                    if (selectedIds.size()==0){
                        // The starting intent is reused as the result, so it also still carries
                        // the categoryId and categoryName extras it came with.
                        Intent intent = getIntent();
                        intent.putExtra("result_category", "");
                        setResult(RESULT_OK, intent);

                    } else{
                        // Joins the ids with commas in selection order, the same format start2
                        // receives: ["3","7","9"] becomes "3,7,9".
                        StringBuffer ids = new StringBuffer();
                        for (int j = 0; j <selectedIds.size() ; j++) {
                            if (j==0){
                                ids.append(selectedIds.get(j));
                            }else{
                                ids.append(",");
                                ids.append(selectedIds.get(j));
                            }

                        }
                        Intent intent = getIntent();
                        intent.putExtra("result_category", ids.toString());
                        setResult(RESULT_OK, intent);
                    }
                    finish();

                })
        );
    }

    @Override
    public void initView() {
        tv_title.setText("主营类目");

        keyBoardListener = new SoftKeyboardWatcher.SoftKeyboardListener() {

            // 键盘隐藏
            public void keyBoardHide(int height) {
                ll_bottom.setVisibility(View.VISIBLE);
            }

            // 键盘显示
            public void keyBoardShow(int height) {
                ll_bottom.setVisibility(View.GONE);
            }
        };

        SoftKeyboardWatcher.attach(getWindow().getDecorView(), keyBoardListener);

        rv_category.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        categoryAdapter=new AdapterCategory(new ArrayList<>());
        rv_category.setAdapter(categoryAdapter);
        // Tapping a row toggles it. Deselecting removes its id and the name at the same index.
        // Selecting appends name and id unless ten are already chosen. Type-1 rows wrap a DataBean
        // and all other types a ChildrenBean, which is why there are two branches with the same
        // logic.
        categoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<AdapterItem> items = categoryAdapter.getData();

                if (items.get(position).getItemType()==1){
                    CategoryBean.DataBean item = (CategoryBean.DataBean) items.get(position).getData();
                    if (items.get(position).isSelected()){
                        items.get(position).setSelected(false);
                        if (selectedIds.size()!=0){
                            for(int i =0; i < selectedIds.size(); i++){
                                if (selectedIds.get(i).equals(item.getId())){
                                    selectedIds.remove(i);
                                    selectedNames.remove(i);
                                }
                            }
                        }

                    }else {
                        // The limit is checked on selectedNames. At exactly ten, the row stays
                        // unmarked and only a toast is shown.
                        if (selectedNames.size()==10){
                            ToastUtils.showShortToast("最多选择10个");
                        }else{
                            items.get(position).setSelected(true);
                            selectedNames.add(item.getName());
                            selectedIds.add(item.getId());
                        }

                    }
                }else{
                    CategoryBean.DataBean.ChildrenBean item = (CategoryBean.DataBean.ChildrenBean) items.get(position).getData();
                    if (items.get(position).isSelected()){
                        items.get(position).setSelected(false);
                        if (selectedIds.size()!=0){
                            for(int i =0; i < selectedIds.size(); i++){
                                if (selectedIds.get(i).equals(item.getId())){
                                    selectedIds.remove(i);
                                    selectedNames.remove(i);
                                }
                            }
                        }
                    }else {
                        if (selectedNames.size()==10){
                            ToastUtils.showShortToast("最多选择10个");
                        }else{
                            items.get(position).setSelected(true);
                            selectedNames.add(item.getName());
                            selectedIds.add(item.getId());
                        }

                    }
                }
                // Rebuilding the chips also re-requests the tree, so the row marks are redrawn
                // from selectedIds.
                selectAdapter.setNewData(buildCategoryItems(selectedNames));
            }
        });

        //底部类目展示列表
        ChipsLayoutManager sizeChipsLayoutManager =
                ChipsLayoutManager.a(this).c(1).a();
        rv_category_select.setLayoutManager(sizeChipsLayoutManager);
        rv_category_select.addItemDecoration(new n_2(15, 15));
        selectAdapter=new AdapterCategorySelect(new ArrayList<>());
        rv_category_select.setAdapter(selectAdapter);
        //点击事件
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removing a chip drops the same position from both lists. The matching tree row
                // loses its mark when buildCategoryItems reloads the tree.
                selectedIds.remove(position);
                selectedNames.remove(position);
                selectAdapter.setNewData(buildCategoryItems(selectedNames));
            }
        });
    }
    /**
     * Wraps each name as a type-1 row for the chip list. As a side effect, it reloads the category
     * tree with the current search text, so row marks follow the updated lists.
     */
    private List<AdapterItem> buildCategoryItems(Object obj) {
        List<String>  seletecd= (List<String>) obj;
        List<AdapterItem> list = new ArrayList<>();
        for (int i = 0; i <seletecd.size() ; i++) {
            list.add(new AdapterItem<>(1, seletecd.get(i)));
        }
        getData(et_category_seach.getText().toString().trim());

        return list;
    }

    /**
     * Opens the picker for a result under REQUEST_CATEGORY. idString holds the comma-joined ids
     * and nameList the names in the same order. The list is cast to Serializable, so it must be a
     * serializable List such as ArrayList.
     */
    public static void start2(Activity activity, String idString,List<String> nameList) {
        Intent starter = new Intent(activity, CategoryActivity.class);
        starter.putExtra("categoryId", idString);
        starter.putExtra("categoryName",(Serializable) nameList);
        activity.startActivityForResult(starter,REQUEST_CATEGORY);
    }

    /**
     * A failed category search shows the request's message; the list keeps what it showed.
     */
    public static void onError(ApiException e) {
        ToastUtils.showShortToast(e.getMessage());
    }
}
