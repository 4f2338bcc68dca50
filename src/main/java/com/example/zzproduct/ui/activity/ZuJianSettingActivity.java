/*
 * Lets the user set up one page component, a product list, a scheme list or a coupon block, by
 * choosing its title, whether content comes from the platform or is picked by hand, and which
 * items and in what order. initView reads the 'from' and 'settype' extras, builds the matching
 * adapter over selectedItems, and for edits seeds it and originalItems from the serialized model.
 * Picks from other screens arrive as PassDataBean events. Removals and the save-on-leave question
 * share one popup keyed by pendingAction. The result leaves as a PassDataBean posted on EventBus
 * before the activity finishes.
 */
package com.example.zzproduct.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.PassDataBean;
import com.example.zzproduct.mvp.model.bean.RecordsBean;
import com.example.zzproduct.mvp.model.bean.StoreProductModelm;
import com.example.zzproduct.mvp.model.bean.TagsBean;
import com.example.zzproduct.mvp.model.bean.Vr_Modelm;
import com.example.zzproduct.mvp.view.adapter.ReadySelectSchemeListAdapter;
import com.example.zzproduct.mvp.view.adapter.ReadySelectShopListAdapter;

import app.util.MessageToaster;
import app.base.BasePresenterReceiverActivity;
import app.base.AdapterItem;
import app.ui.reorder.OnStartDragListener;
import com.example.zzproduct.drag.StoreRenovationTouchHelperCallback;
import h.p.a.f.o_2;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 * class Description  : 组件设置页面
 * <p>
 * <p>
 * </pre>
 */
public class ZuJianSettingActivity extends BasePresenterReceiverActivity implements OnStartDragListener {

    @Bind(R.id.addscheme)
    public TextView addscheme;
    @Bind(R.id.cancel)
    public TextView cancel;
    @Bind(R.id.right)
    public LinearLayout right;
    @Bind(R.id.centerlayout)
    public LinearLayout centerlayout;
    @Bind(R.id.manualscheme)
    public TextView manualscheme;
    @Bind(R.id.platformscheme)
    public TextView platformscheme;
    @Bind(R.id.selectschemerecyclerView)
    public RecyclerView selectschemerecyclerView;
    @Bind(R.id.finishselsct)
    public TextView finishselsct;
    @Bind(R.id.edittitle)
    public EditText edittitle;
    @Bind(R.id.selectnum)
    public TextView selectnum;
    @Bind(R.id.iv_left)
    public ImageView ivLeft;
    @Bind(R.id.currentnum)
    public TextView currentnum;
    @Bind(R.id.allnum)
    public TextView allnum;
    //来源
    public String sourceType;
    //选择方式
    public String selectType;
    //原始方式
    public String originalSelectType;
    //刚进页面也是修改时传入的名称
    public String componentName;
    //区别设置类型，是新增还是编辑
    public String setType;
    //来自选择商品
    public ReadySelectShopListAdapter shopAdapter;
    //来自选择方案
    public ReadySelectSchemeListAdapter schemeAdapter;
    /**
     * Attached to the recycler view by whichever list initializer initView runs; coupon components
     * never create one.
     */
    public ItemTouchHelper dragHelper;
    /**
     * selectedItems is the live list the adapter shows and the popup removes from. originalItems
     * is a parallel copy of the last loaded selection that isSameSelection compares against to
     * detect reordering. Both are filled together in initView and on each incoming pick event.
     */
    public List<AdapterItem> selectedItems = new ArrayList<>();
    public List<AdapterItem> originalItems = new ArrayList<>();
    //判断是否做了修改
    public boolean changed = false;
    //修改前的商品
    public StoreProductModelm storeProduct;
    //修改前的推荐方案
    public Vr_Modelm schemeModel;
    //tittle总共默认几个字
    public int titleLength = 0;

    //提示弹框
    public PopupWindow popupWindow;
    //提示显示文字
    public TextView labelView;
    //提示取消
    public TextView dismissView;
    //提示确认
    public TextView saveView;
    /**
     * Tells the popup's buttons which question is showing: 'iv_left' for leaving, 'removeshop' or
     * 'removescheme' for a deletion. position holds the row index of the pending deletion.
     */
    public String pendingAction;
    public int position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zu_jian_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered from creation until onDestroy, so picks posted while
        // SelectShopShoppingActivity or SelectSchemeActivity is on top still reach
        // onMessageEvent3.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 传递过来的数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent3(PassDataBean event) {
        // Any delivered PassDataBean marks the component changed before its from value is checked,
        // including the 'upshop', 'upscheme' and 'upcoupon' beans this activity posts itself. Only
        // 'addshop' and 'addscheme' replace the selection; the new picks replace the old list
        // rather than being appended.
        changed = true;
        if (event.getFrom().equals("addshop")) {
            selectedItems.clear();
            originalItems.clear();
            // Each list gets its own AdapterItem wrapper around the same bean, so reordering
            // selectedItems later leaves originalItems in the loaded order.
            for (RecordsBean b : event.getList()) {
                selectedItems.add(new AdapterItem(1, b));
                originalItems.add(new AdapterItem(1, b));
            }
            shopAdapter.setNewData(selectedItems);
            // For example, a returned list of 4 products shows 已选商品4个.
            selectnum.setText("已选商品" + selectedItems.size() + "个");

        } else if (event.getFrom().equals("addscheme")) {
            selectedItems.clear();
            originalItems.clear();
            // Same as the product branch, but with scheme RecordsBean objects taken from
            // getListscheme.
            for (com.example.zzproduct.mvp.model.bean.scheme.RecordsBean b : event.getListscheme()) {
                selectedItems.add(new AdapterItem(1, b));
                originalItems.add(new AdapterItem(1, b));
            }
            schemeAdapter.setNewData(selectedItems);
            selectnum.setText("已选方案" + selectedItems.size() + "个");
        }
    }

    //点击监听
    @Override
    public void initDisable() {
        //添加方案
        addDisposable(o_2.e(addscheme).k(1, TimeUnit.SECONDS)
                .i(new Consumer<Object>() {
                    // The add button opens the picker for the current source and hands over the
                    // current selection as an extra so the picker can start from it; selectedItems
                    // is an ArrayList, which is why the Serializable cast holds.
                    @Override
                    public void accept(Object o) throws Exception {
                        // Any sourceType other than 'PRODUCT', the coupon case included, opens the
                        // scheme picker.
                        if (sourceType.equals("PRODUCT")) {
                            Intent intent = new Intent(ZuJianSettingActivity.this, SelectShopShoppingActivity.class);
                            intent.putExtra("selectshop", (Serializable) selectedItems);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ZuJianSettingActivity.this, SelectSchemeActivity.class);
                            intent.putExtra("selectscheme", (Serializable) selectedItems);
                            startActivity(intent);
                        }
                    }
                }),
                //平台推荐方案
                o_2.e(platformscheme).k(1, TimeUnit.SECONDS)
                .i(new Consumer<Object>() {
                    // Switching to platform content restyles both buttons and hides the manual
                    // list area, but keeps selectedItems, so switching back shows the earlier
                    // picks.
                    @Override
                    public void accept(Object o) throws Exception {
                        platformscheme.setBackground(getResources().getDrawable(R.drawable.round_red_5dp));
                        manualscheme.setBackground(getResources().getDrawable(R.drawable.cancel_selector));
                        platformscheme.setTextColor(getResources().getColor(R.color.white));
                        manualscheme.setTextColor(getResources().getColor(R.color.gray_33));
                        centerlayout.setVisibility(View.GONE);
                        // For coupon sources neither branch matches and selectType keeps its
                        // previous value.
                        if (sourceType.equals("PRODUCT")) {
                            selectType = "ALL";
                        } else if (sourceType.equals("scheme")) {
                            selectType = "RECOMMEND";
                        }
                        // originalSelectType is only set for product and scheme sources; the null
                        // check keeps a coupon component from being marked changed here.
                        if (originalSelectType != null && !originalSelectType.equals(selectType)) {
                            changed = true;
                        }
                    }
                }),
                //手动选方案或商品
                o_2.e(manualscheme).k(1, TimeUnit.SECONDS)
                .i(new Consumer<Object>() {
                    // Manual mode shows the list area and sets selectType to 'SELECT'.
                    @Override
                    public void accept(Object o) throws Exception {
                        platformscheme.setBackground(getResources().getDrawable(R.drawable.cancel_selector));
                        manualscheme.setBackground(getResources().getDrawable(R.drawable.round_red_5dp));
                        platformscheme.setTextColor(getResources().getColor(R.color.gray_33));
                        manualscheme.setTextColor(getResources().getColor(R.color.white));
                        centerlayout.setVisibility(View.VISIBLE);
                        selectType = "SELECT";
                        // The switch counts as a change only when the component did not start in
                        // manual mode; going back to the original mode never resets changed.
                        if (!originalSelectType.equals("SELECT")) {
                            changed = true;
                        }
                    }
                }));
    }

    @Override
    public void initView() {
        // 'from' selects the content kind ('PRODUCT', 'scheme', anything else is treated as
        // coupon) and 'settype' whether an existing component is edited. Both are read with equals
        // on the value, so both extras have to be present.
        sourceType = getIntent().getStringExtra("from");
        setType = getIntent().getStringExtra("settype");
        if (sourceType.equals("PRODUCT")) {
            manualscheme.setVisibility(View.VISIBLE);
            platformscheme.setText("平台选品");
            manualscheme.setText("手动选品");
            addscheme.setText("+添加商品");
            // initShopList has to run before the edit branch below, because that branch hands
            // selectedItems to shopAdapter.
            initShopList();
            if (setType.equals("editproductcomponent")) {
                componentName = getIntent().getStringExtra("componentname");
                edittitle.setText(getIntent().getStringExtra("componentname"));
                selectType = getIntent().getStringExtra("selecttype");
                // The saved mode is kept twice: selectType follows the buttons, while
                // originalSelectType stays fixed so mode switches can be compared against it.
                originalSelectType = getIntent().getStringExtra("selecttype");
                // Only a manual ('SELECT') component carries a list. The 'product' extra's
                // StoreProductModelm records are copied field by field (name, min sale price, id,
                // image) into the RecordsBean type that the adapter and the picker use.
                if (selectType.equals("SELECT")) {
                    centerlayout.setVisibility(View.VISIBLE);
                    platformscheme.setBackground(getResources().getDrawable(R.drawable.cancel_selector));
                    platformscheme.setTextColor(getResources().getColor(R.color.gray_33));
                    manualscheme.setBackground(getResources().getDrawable(R.drawable.round_red_5dp));
                    manualscheme.setTextColor(getResources().getColor(R.color.white));
                    storeProduct = (StoreProductModelm) getIntent().getSerializableExtra("product");
                    // For example, 3 saved records show 已选商品3个.
                    selectnum.setText("已选商品" + storeProduct.getRecords().size() + "个");
                    for (StoreProductModelm.RecordsBean b : storeProduct.getRecords()) {
                        RecordsBean recordsBean = new RecordsBean();
                        recordsBean.setName(b.getName());
                        recordsBean.setMinSalePrice(b.getMinSalePrice());
                        recordsBean.setId(b.getId());
                        recordsBean.setImage(b.getImage());
                        selectedItems.add(new AdapterItem(1, recordsBean));
                        originalItems.add(new AdapterItem(1, recordsBean));
                    }
                    shopAdapter.setNewData(selectedItems);
                } else {
                    // Any other saved mode is shown as platform content with the list area hidden
                    // and nothing loaded.
                    centerlayout.setVisibility(View.GONE);
                    platformscheme.setBackground(getResources().getDrawable(R.drawable.round_red_5dp));
                    manualscheme.setBackground(getResources().getDrawable(R.drawable.cancel_selector));
                    platformscheme.setTextColor(getResources().getColor(R.color.white));
                    manualscheme.setTextColor(getResources().getColor(R.color.gray_33));
                }
            } else {
                // A new product component starts in platform mode ('ALL') with a default title.
                // originalSelectType is set to the same value, so only a later switch counts as a
                // change.
                edittitle.setText("精选商品");
                centerlayout.setVisibility(View.GONE);
                platformscheme.setBackground(getResources().getDrawable(R.drawable.round_red_5dp));
                manualscheme.setBackground(getResources().getDrawable(R.drawable.cancel_selector));
                platformscheme.setTextColor(getResources().getColor(R.color.white));
                manualscheme.setTextColor(getResources().getColor(R.color.gray_33));
                selectType = "ALL";
                originalSelectType = "ALL";
            }
        } else if (sourceType.equals("scheme")) {
            manualscheme.setVisibility(View.VISIBLE);
            platformscheme.setText("平台推荐方案");
            manualscheme.setText("手动选方案");
            addscheme.setText("+添加方案");
            // initSchemeList has to run before the edit branch so schemeAdapter exists when it is
            // fed.
            initSchemeList();
            if (setType.equals("editschemecomponent")) {
                componentName = getIntent().getStringExtra("componentname");
                edittitle.setText(getIntent().getStringExtra("componentname"));
                selectType = getIntent().getStringExtra("selecttype");
                originalSelectType = getIntent().getStringExtra("selecttype");
                if (selectType.equals("SELECT")) {
                    centerlayout.setVisibility(View.VISIBLE);
                    platformscheme.setBackground(getResources().getDrawable(R.drawable.cancel_selector));
                    platformscheme.setTextColor(getResources().getColor(R.color.gray_33));
                    manualscheme.setBackground(getResources().getDrawable(R.drawable.round_red_5dp));
                    manualscheme.setTextColor(getResources().getColor(R.color.white));
                    // The 'scheme' extra is read only in manual mode; other modes load no list.
                    schemeModel = (Vr_Modelm) getIntent().getSerializableExtra("scheme");
                    selectnum.setText("已选方案" + schemeModel.getRecords().size() + "个");
                    // Each Vr_Modelm record is rebuilt as the scheme RecordsBean, with name,
                    // designId, cover picture and a copied list of its tags.
                    for (Vr_Modelm.RecordsBean b : schemeModel.getRecords()) {
                        com.example.zzproduct.mvp.model.bean.scheme.RecordsBean recordsBean = new com.example.zzproduct.mvp.model.bean.scheme.RecordsBean();
                        recordsBean.setName(b.getName());
                        recordsBean.setDesignId(b.getDesignId());
                        recordsBean.setCoverPic(b.getCoverPic());
                        List<TagsBean> tagsBeans = new ArrayList<>();
                        for (Vr_Modelm.RecordsBean.TagsBean tag : b.getTags()) {
                            TagsBean tagsBean = new TagsBean();
                            tagsBean.setName(tag.getName());
                            tagsBean.setId(tag.getId());
                            tagsBeans.add(tagsBean);
                        }
                        recordsBean.setTags(tagsBeans);
                        selectedItems.add(new AdapterItem(1, recordsBean));
                        originalItems.add(new AdapterItem(1, recordsBean));
                    }
                    schemeAdapter.setNewData(selectedItems);
                } else {
                    centerlayout.setVisibility(View.GONE);
                    platformscheme.setBackground(getResources().getDrawable(R.drawable.round_red_5dp));
                    manualscheme.setBackground(getResources().getDrawable(R.drawable.cancel_selector));
                    platformscheme.setTextColor(getResources().getColor(R.color.white));
                    manualscheme.setTextColor(getResources().getColor(R.color.gray_33));
                }
            } else {
                // A new scheme component starts in platform mode ('RECOMMEND') with a default
                // title, and its original mode matches.
                edittitle.setText("精选VR方案");
                centerlayout.setVisibility(View.GONE);
                platformscheme.setBackground(getResources().getDrawable(R.drawable.round_red_5dp));
                manualscheme.setBackground(getResources().getDrawable(R.drawable.cancel_selector));
                platformscheme.setTextColor(getResources().getColor(R.color.white));
                manualscheme.setTextColor(getResources().getColor(R.color.gray_33));
                selectType = "RECOMMEND";
                originalSelectType = "RECOMMEND";
            }
        } else {
            // Coupon components get no list or adapter; only the title and the label of the
            // platform button are set. componentName is filled only for an edit.
            if (setType.equals("editcoupponcomponent")) {
                componentName = getIntent().getStringExtra("componentname");
                edittitle.setText(getIntent().getStringExtra("componentname"));
            } else {
                edittitle.setText("优惠券");
            }
            platformscheme.setText("店铺发布优惠券");
        }
        //显示标题字数
        titleLength = edittitle.getText().length();
        currentnum.setText(String.valueOf(titleLength));
        allnum.setText("/" + 15);
        //设置弹出
        initPopup();
        edittitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Titles of up to 15 characters only update the counter. A 16th character makes
                // the text be cut back to its first 15. That setText call fires this watcher
                // again, and the second pass sees length 15, updates the counter and stops.
                if (s.toString().length() < 16) {
                    currentnum.setText(String.valueOf(s.toString().length()));
                    allnum.setText("/" + 15);
                } else {
                    currentnum.setText(String.valueOf(15));
                    allnum.setText("/" + 15);
                    edittitle.setText(s.toString().substring(0, 15));
                }
            }
        });
    }

    //初始化提示弹框（删除确认、返回时保存确认）
    private void initPopup() {
        // A single popup, inflated once, serves every question; each caller sets the three texts
        // and pendingAction before showing it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_shop_name2, null);
        labelView = (TextView) contentView.findViewById(R.id.tv_label);
        dismissView = (TextView) contentView.findViewById(R.id.tv_dimiss);
        saveView = (TextView) contentView.findViewById(R.id.tv_save);
        popupWindow = new PopupWindow(contentView);
        popupWindow.setFocusable(true);
        // Focusable, with input method mode set, so the popup window can take input and key events
        // while it is shown.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        // The negative button closes the popup. For the leave question (不保存) it also closes the
        // activity without posting anything; for a deletion it only cancels.
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (pendingAction.equals("iv_left")) {
                    finish();
                }
            }
        });
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A confirmed deletion removes the row at the stored position, tells the adapter
                // which row went, updates the count and sets changed. originalItems keeps the
                // removed row.
                if (pendingAction.equals("removescheme")) {
                    selectedItems.remove(position);
                    schemeAdapter.notifyItemRemoved(position);
                    selectnum.setText("已选方案" + selectedItems.size() + "个");
                    changed = true;
                } else if (pendingAction.equals("removeshop")) {
                    selectedItems.remove(position);
                    shopAdapter.notifyItemRemoved(position);
                    selectnum.setText("已选商品" + selectedItems.size() + "个");
                    changed = true;
                } else if (pendingAction.equals("iv_left")) {
                    if (setType.equals("editcoupponcomponent")) {
                        if (!edittitle.getText().toString().trim().equals("")) {
                            PassDataBean passDataBean = new PassDataBean();
                            passDataBean.setFrom("upcoupon");
                            passDataBean.setTitle(edittitle.getText().toString().trim());
                            EventBus.getDefault().post(passDataBean);
                        } else {
                            MessageToaster.show("组件标题不能为空");
                            popupWindow.dismiss();
                            return;
                        }
                    }
                    // For product and scheme edits, items are copied into the list only in manual
                    // mode; in platform mode an empty list is sent alongside selectType.
                    if (setType.equals("editproductcomponent") || setType.equals("editschemecomponent")) {
                        if (!edittitle.getText().toString().trim().equals("")) {
                            PassDataBean passDataBean = new PassDataBean();
                            if (setType.equals("editproductcomponent")) {
                                List<RecordsBean> list = new ArrayList<>();
                                if (selectType.equals("SELECT")) {
                                    for (AdapterItem b : selectedItems) {
                                        list.add((RecordsBean) b.getData());
                                    }
                                }
                                passDataBean.setSelectschemetype(selectType);
                                passDataBean.setFrom("upshop");
                                passDataBean.setList(list);
                                passDataBean.setTitle(edittitle.getText().toString().trim());
                            } else if (setType.equals("editschemecomponent")) {
                                List<com.example.zzproduct.mvp.model.bean.scheme.RecordsBean> listscheme = new ArrayList<>();
                                if (selectType.equals("SELECT")) {
                                    for (AdapterItem b : selectedItems) {
                                        listscheme.add((com.example.zzproduct.mvp.model.bean.scheme.RecordsBean) b.getData());
                                    }
                                }
                                passDataBean.setSelectschemetype(selectType);
                                passDataBean.setFrom("upscheme");
                                passDataBean.setListscheme(listscheme);
                                passDataBean.setTitle(edittitle.getText().toString().trim());
                            }

                            EventBus.getDefault().post(passDataBean);
                            finish();
                        } else {
                            MessageToaster.show("组件标题不能为空");
                            popupWindow.dismiss();
                            return;
                        }
                    }
                    // Coupon edits, after their post, and any other setType close the activity
                    // here.
                    finish();
                }
                // Also closes the popup after a confirmed deletion, which leaves the activity
                // open.
                popupWindow.dismiss();
            }
        });
    }

    //点击监听
    @OnClick({R.id.cancel, R.id.finishselsct, R.id.iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel closes without posting and without asking.
            case R.id.cancel:
                finish();
                break;
            case R.id.iv_left:
                // Saved before any branch so the popup buttons treat this as the leave question.
                pendingAction = "iv_left";
                if (setType.equals("editcoupponcomponent")) {
                    // A coupon edit asks only when the trimmed title differs from the name it
                    // opened with; coupon components have no list, so changed is not consulted.
                    if (!componentName.equals(edittitle.getText().toString().trim())) {
                        labelView.setText("是否保存组件设置？");
                        dismissView.setText("不保存");
                        saveView.setText("保存");
                        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    } else {
                        finish();
                    }
                } else if (setType.equals("addcoupponcomponent")) {
                    finish();
                }
                if (setType.equals("editproductcomponent") || setType.equals("editschemecomponent")) {
                    // Product and scheme edits ask when the title differs or changed was set by a
                    // pick, removal, drag or mode switch. For example, renaming and then typing
                    // the old name back, with nothing else touched, finishes directly.
                    if (componentName.equals(edittitle.getText().toString().trim()) && !changed) {
                        finish();
                    } else {
                        labelView.setText("是否保存组件设置？");
                        dismissView.setText("不保存");
                        saveView.setText("保存");
                        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                } else if (setType.equals("addproductcomponent")) {
                    finish();
                } else if (setType.equals("addschemecomponent")) {
                    finish();
                }
                break;
            case R.id.finishselsct:
                // The trimmed title has to be non-empty. In manual mode the selection also needs
                // at least one item, checked after the list is built. Otherwise a toast shows and
                // nothing is posted.
                if (!edittitle.getText().toString().trim().equals("")) {
                    PassDataBean passDataBean = new PassDataBean();
                    if (sourceType.equals("PRODUCT")) {
                        List<RecordsBean> list = new ArrayList<>();
                        if (selectType.equals("SELECT")) {
                            for (AdapterItem b : selectedItems) {
                                list.add((RecordsBean) b.getData());
                            }
                            if (selectedItems.size() == 0) {
                                MessageToaster.show("请选择商品");
                                return;
                            }
                        }
                        // selectType is sent in every mode, so the event carries the mode together
                        // with the list, which stays empty unless the mode is 'SELECT'.
                        passDataBean.setSelectschemetype(selectType);
                        passDataBean.setFrom("upshop");
                        passDataBean.setList(list);
                        passDataBean.setTitle(edittitle.getText().toString().trim());

                    } else if (sourceType.equals("scheme")) {
                        List<com.example.zzproduct.mvp.model.bean.scheme.RecordsBean> listscheme = new ArrayList<>();
                        if (selectType.equals("SELECT")) {
                            for (AdapterItem b : selectedItems) {
                                listscheme.add((com.example.zzproduct.mvp.model.bean.scheme.RecordsBean) b.getData());
                            }
                            if (selectedItems.size() == 0) {
                                MessageToaster.show("请选择方案");
                                return;
                            }
                        }
                        passDataBean.setSelectschemetype(selectType);
                        passDataBean.setFrom("upscheme");
                        passDataBean.setListscheme(listscheme);
                        passDataBean.setTitle(edittitle.getText().toString().trim());

                    } else if (sourceType.equals("coupon")) {
                        passDataBean.setFrom("upcoupon");
                        passDataBean.setTitle(edittitle.getText().toString().trim());
                    }
                    // This activity's own subscriber also receives the bean. Because its from
                    // value matches neither branch there, that delivery only sets changed.
                    EventBus.getDefault().post(passDataBean);
                    finish();
                } else {
                    MessageToaster.show("组件标题不能为空");
                }

                break;
        }
    }

    //初始化选择商品列表
    private void initShopList() {
        selectschemerecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is given selectedItems, the same list that the popup removes from and that
        // the pick events refill.
        shopAdapter = new ReadySelectShopListAdapter(this, selectedItems, this);
        selectschemerecyclerView.setFocusable(false);
        selectschemerecyclerView.setNestedScrollingEnabled(false);
        // Removing a row only opens the confirmation popup; the actual removal happens in the
        // popup's save button using the stored position.
        shopAdapter.setOnItemRemoveListener(new ReadySelectShopListAdapter.OnItemRemoveListener() {
            @Override
            public void remove(int position) {
                pendingAction = "removeshop";
                ZuJianSettingActivity.this.position = position;
                labelView.setText("是否确认删除选中商品？");
                dismissView.setText("取消");
                saveView.setText("确认");
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
        // After a move the current order is compared with originalItems. Any difference sets
        // changed, and moving back to the original order never clears it.
        shopAdapter.setOnMoveListener(new ReadySelectShopListAdapter.OnMoveListener() {
            @Override
            public void move(int position) {
                if (!isSameSelection(selectedItems, originalItems)) {
                    changed = true;
                }
            }
        });
        selectschemerecyclerView.setAdapter(shopAdapter);
        // The ItemTouchHelper, built from a callback around the adapter and attached to the list,
        // handles the drag gestures.
        StoreRenovationTouchHelperCallback callback = new StoreRenovationTouchHelperCallback(shopAdapter);
        dragHelper = new ItemTouchHelper(callback);
        dragHelper.attachToRecyclerView(selectschemerecyclerView);
    }

    //初始化选择的方案列表
    private void initSchemeList() {
        selectschemerecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Same setup as initShopList, but over schemes, with 'removescheme' as the pending action.
        schemeAdapter = new ReadySelectSchemeListAdapter(this, selectedItems, this);
        selectschemerecyclerView.setFocusable(false);
        selectschemerecyclerView.setNestedScrollingEnabled(false);
        schemeAdapter.setOnItemRemoveListener(new ReadySelectSchemeListAdapter.OnItemRemoveListener() {
            @Override
            public void remove(int position) {
                pendingAction = "removescheme";
                ZuJianSettingActivity.this.position = position;
                labelView.setText("是否确认删除选中方案？");
                dismissView.setText("取消");
                saveView.setText("确认");
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
        schemeAdapter.setOnMoveListener(new ReadySelectSchemeListAdapter.OnMoveListener() {
            @Override
            public void move(int position) {
                if (!isSameSelection(selectedItems, originalItems)) {
                    changed = true;
                }
            }
        });
        selectschemerecyclerView.setAdapter(schemeAdapter);
        StoreRenovationTouchHelperCallback callback = new StoreRenovationTouchHelperCallback(schemeAdapter);
        dragHelper = new ItemTouchHelper(callback);
        dragHelper.attachToRecyclerView(selectschemerecyclerView);
    }

    /**
     * The adapters are given this activity as their drag listener, but nothing is done here.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

    }

    //判断是否做出了修改
    public boolean isSameSelection(List<AdapterItem> a, List<AdapterItem> b) {
        // Compares the lists position by position by product id, or by designId for schemes, so
        // any reordering that puts a different item at an index returns false. For example, [A, B]
        // against [B, A] gives false. The loop runs over a's length, and for coupon sources no
        // check runs and the result is true.
        boolean flag = true;
        for (int i = 0; i < a.size(); i++) {
            if (sourceType.equals("PRODUCT")) {
                RecordsBean aBean = (RecordsBean) a.get(i).getData();
                RecordsBean bBean = (RecordsBean) b.get(i).getData();
                if (aBean.getId() != bBean.getId()) {
                    flag = false;
                }
            } else if (sourceType.equals("scheme")) {
                com.example.zzproduct.mvp.model.bean.scheme.RecordsBean aBean = (com.example.zzproduct.mvp.model.bean.scheme.RecordsBean) a.get(i).getData();
                com.example.zzproduct.mvp.model.bean.scheme.RecordsBean bBean = (com.example.zzproduct.mvp.model.bean.scheme.RecordsBean) b.get(i).getData();
                if (aBean.getDesignId() != bBean.getDesignId()) {
                    flag = false;
                }
            }
        }
        return flag;
    }
}
