/*
 * Lets the user build the spec groups of a goods item and passes them to the spec-setting screen.
 * The incoming SelfPropertySelectEvent is split into required beans (getRequired() is 1) and
 * optional beans. The adapter is then seeded in one of two ways: when the event carries products,
 * initSelfMorePropertyView rebuilds the groups from them; otherwise only the required groups are
 * shown. Dialogs add optional groups and pick or type values, writing into the beans held by
 * mAdapter and refreshing it. propertyNext validates the groups, copies them and their value lists
 * into the event and starts SelfMorePropertySetActivity.
 */
package com.example.zzproduct.mvp.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SelfGoodsAddBean;
import com.example.zzproduct.mvp.model.bean.SelfPropValsBean;
import com.example.zzproduct.mvp.model.bean.SelfPropertyParameterBean;
import com.example.zzproduct.mvp.model.bean.SetList;
import com.example.zzproduct.mvp.model.event.SelfPropertySelectEvent;
import com.example.zzproduct.mvp.presenter.manager.SelfGoodsManager;
import com.example.zzproduct.mvp.view.activity.selfgoods.SelfMorePropertySetActivity;
import com.example.zzproduct.mvp.view.adapter.SelfPropertyParentAdapter;
import com.example.zzproduct.mvp.view.dialog.BottomCustomEdtDialog;
import com.google.gson.Gson;

import android.support.annotation.Nullable;

import app.ui.dialog.check.CheckDialog;
import app.base.ui.BaseLazyFragment;
import app.util.MessageToaster;
import h.p.a.f.o_2;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 多属性
 */

public class SelfMorePropertyFragment extends BaseLazyFragment{

    /**
     * Bundle key under which getInstance stores the serialized event and initVariables reads it
     * back.
     */
    public static final String PROPERTY_DATA = "property_data";

    @Bind(R.id.property_rv_parent_list)
    public RecyclerView mParentListRv;
    @Bind(R.id.property_tv_add_group)
    public TextView mAddGroupTv;
    @Bind(R.id.property_tv_next)
    public TextView mNextTv;

    /**
     * Holds the groups currently on screen; its getArray() is what every selection query and
     * propertyNext read.
     */
    public SelfPropertyParentAdapter mAdapter;
    public SelfPropertySelectEvent mPropertyEvent;
    public List<SelfPropertyParameterBean> mPropertyMustBeans;//必选属性
    public List<SelfPropertyParameterBean> mPropertyNotMustBeans;//非必选属性
    /**
     * Maps group name to that group's value list. getGroupChildSelect rebuilds it from the adapter
     * on every call, and propertyNext reads it afterwards. Groups sharing a name overwrite each
     * other here.
     */
    public HashMap<String,List<SelfPropValsBean>> mPropHashMap;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_property;
    }

    /**
     * The event travels in the arguments bundle rather than a field, so a recreated fragment can
     * read it again in initVariables.
     */
    public static SelfMorePropertyFragment getInstance(SelfPropertySelectEvent propertyEvent){
        SelfMorePropertyFragment fragment = new SelfMorePropertyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PROPERTY_DATA, propertyEvent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // The required and optional lists start empty on each call; initSelfPropertyAdapter fills
        // them from the event.
        mPropertyMustBeans = new ArrayList<>();
        mPropertyNotMustBeans = new ArrayList<>();
        mPropHashMap = new HashMap<>();
        if(getArguments() != null){
            mPropertyEvent = (SelfPropertySelectEvent) getArguments().getSerializable(PROPERTY_DATA);
        }
    }

    @Override
    public void initView() {
        super.initView();
        initSelfPropertyAdapter();
    }

    @Override
    public void initListener() {
        super.initListener();
        addDisposable(o_2.e(mNextTv)
                .k(1L, TimeUnit.SECONDS)
                .i((Consumer<Object>) o -> {
                    propertyNext();
                }));
        addDisposable(o_2.e(mAddGroupTv)
                .k(1L, TimeUnit.SECONDS)
                .i((Consumer<Object>) o -> {
                    addSizePropertyGroupDialog();
                }));
    }

    /**
     * The adapter is attached before any early return, so the list exists even when the event has
     * no property beans. Any getRequired() value other than 1 counts as optional. For example,
     * beans Color (required) and Size (optional) on a new item start with only the Color group
     * shown, and Size is offered by the add-group dialog.
     */
    private void initSelfPropertyAdapter(){
        mAdapter = new SelfPropertyParentAdapter(mContext);
        mAdapter.setOnParentClickListener(onParentClickListener);
        mParentListRv.setLayoutManager(new LinearLayoutManager(mContext));
        mParentListRv.setAdapter(mAdapter);

        // With no beans, both lists stay empty, so addSizePropertyGroupDialog later returns at
        // once.
        if(mPropertyEvent.getPropertyBeans() == null || mPropertyEvent.getPropertyBeans().isEmpty()){
            return;
        }

        for(SelfPropertyParameterBean bean : mPropertyEvent.getPropertyBeans()){
            if(bean.getRequired() == 1){
                mPropertyMustBeans.add(bean);
            }else {
                mPropertyNotMustBeans.add(bean);
            }
        }

        // Products present means an existing item is being edited, so its saved groups are rebuilt
        // instead.
        if(mPropertyEvent.getProducts() != null && mPropertyEvent.getProducts().size() > 0){
            initSelfMorePropertyView();
        }else {
            if(mPropertyMustBeans.size() > 0){
                mAdapter.update(SelfGoodsManager.getMustGroupDataList(mPropertyMustBeans));
            }

        }
    }

    /**
     * Adapter callbacks: selecting values on a group opens the picker, and the custom action opens
     * free-text entry.
     */
    public SelfPropertyParentAdapter.OnParentClickListener onParentClickListener = new SelfPropertyParentAdapter.OnParentClickListener() {
        @Override
        public void selectChild(SelfPropertyParameterBean bean) {
            addSizePropertyChildDialog(bean);
        }

        @Override
        public void addCustomChild(SelfPropertyParameterBean bean) {
            addCustomChildDialog(bean);
        }
    };

    //单多选属性值
    private void addSizePropertyChildDialog(SelfPropertyParameterBean bean){
        // Option labels come from the master bean's values for this group. The master list
        // searched (required or optional) follows the clicked bean's getRequired().
        ArrayList<String> list2 = new ArrayList<>();

        List<SelfPropValsBean> temp_list;
        if(bean.getRequired() == 1){
            temp_list = SelfGoodsManager.getChildDataList(mPropertyMustBeans,bean);
        }else {
            temp_list = SelfGoodsManager.getChildDataList(mPropertyNotMustBeans,bean);
        }

        for(SelfPropValsBean childBean : temp_list){
            list2.add(childBean.getName());
        }

        // Values with an empty id were typed in through addCustomChildDialog. They are appended to
        // temp_list, which the confirm handler uses as its candidate pool.
        List<SelfPropValsBean> propValsList = bean.getPropVals();//父布局包含的子布局数据
        if(propValsList != null && propValsList.size() > 0){
            for(SelfPropValsBean childBean : propValsList){
                if(TextUtils.isEmpty(childBean.getId())){
                    temp_list.add(childBean);
                }
            }
        }

        final List<SelfPropValsBean> list = temp_list;
        String title = "请选择属性值";
        // The dialog is preselected with the group's current value names, and allows several picks
        // only when getOptionType() is 1. On confirm, the chosen labels are mapped back to value
        // beans and merged with the existing ones by compareChannelChildData. The result replaces
        // the bean's values before the list redraws.
        CheckDialog.newInstance(list2, getGroupChildSelect(bean.getName())).setDialogTitle(title)
                .setMultiple(bean.getOptionType() == 1)
                .setConfirmListener((dialog, list1)
                        -> {
                    List<SelfPropValsBean> temp_children = SelfGoodsManager.newChildDataList(list,list1);//新加入的childList
                    List<SelfPropValsBean> childList = SelfGoodsManager.compareChannelChildData(list,temp_children);
                    bean.setPropVals(childList);
                    mAdapter.notifyDataSetChanged();
                }).setShowBottom(true).show(getChildFragmentManager());
    }

    //添加自定义的属性值
    private void addCustomChildDialog(SelfPropertyParameterBean bean){
        // Opens an empty text-entry dialog. Each non-empty name is appended as an id-less value
        // unless one with the same name exists, in which case a toast reports it. For example,
        // values [Red] with input [Red, Teal] toast for Red and add Teal.
        ArrayList<String> list = new ArrayList<>();
        String title = "自定义属性值";
        BottomCustomEdtDialog.getInstance(list).setDialogTitle(title)
                .setOnSelectClickListener((dialog,list1) -> {
                    for(String custom_name : list1){
                        if(TextUtils.isEmpty(custom_name)){
                            continue;
                        }

                        if(bean.getPropVals() != null && bean.getPropVals().size() > 0){
                            // The new value is added only when the last index is reached without a
                            // match. The loop breaks right after adding, so the list's growth
                            // never extends the scan.
                            for(int i = 0;i < bean.getPropVals().size();i++){
                                if(bean.getPropVals().get(i).getName().equals(custom_name)){
                                    MessageToaster.show(custom_name + "属性值已存在");
                                    break;
                                }else if(i == bean.getPropVals().size() - 1){
                                    SelfPropValsBean childBean = new SelfPropValsBean();
                                    childBean.setName(custom_name);
                                    bean.getPropVals().add(childBean);
                                    break;
                                }
                            }
                        }else {
                            // A group without values gets a fresh list holding this name; later
                            // names in the same batch then go through the duplicate check above.
                            List<SelfPropValsBean> childBeans = new ArrayList<>();
                            SelfPropValsBean newBean = new SelfPropValsBean();
                            newBean.setName(custom_name);
                            childBeans.add(newBean);
                            bean.setPropVals(childBeans);
                        }
                    }
                    // Redraws once, after the whole batch has been applied.
                    mAdapter.notifyDataSetChanged();
                }).setShowBottom(true).show(getChildFragmentManager());
    }

    //添加属性组
    private void addSizePropertyGroupDialog(){
        // Nothing is offered when every property is required or none were supplied.
        if(mPropertyNotMustBeans.isEmpty()){
            return;
        }

        ArrayList<String> list1 = new ArrayList<>();
        for(SelfPropertyParameterBean bean : mPropertyNotMustBeans){
            list1.add(bean.getName());
        }

        String title = "请选择属性组";
        // Groups already shown are preselected. On confirm, the chosen optional groups are built
        // from the master list and merged with the current adapter groups by
        // compareChannelParentData, and the result replaces the adapter content.
        CheckDialog.newInstance(list1, getGroupSelect()).setDialogTitle(title)
                .setConfirmListener((dialog, datas) -> {
                    List<SelfPropertyParameterBean> array = mAdapter.getArray();
                    List<SelfPropertyParameterBean> temp_list = SelfGoodsManager.newGroupDataList(mPropertyNotMustBeans,datas);//新加入的groupList
                    List<SelfPropertyParameterBean> list = SelfGoodsManager.compareChannelParentData(array,temp_list);
                    mAdapter.update(list);
                }).setShowBottom(true).show(getChildFragmentManager());
    }

    //获取属性组中属性值选中的数据
    private ArrayList<String> getGroupChildSelect(String groupName){
        // Returns the value names of the shown group called groupName. The list is empty when the
        // adapter is missing, no shown group has that name, or its values are null. As a side
        // effect it refills mPropHashMap from every adapter group.
        ArrayList<String> select = new ArrayList<>();
        if(mAdapter == null){
            return select ;
        }

        mPropHashMap.clear();
        for(SelfPropertyParameterBean bean : mAdapter.getArray()){
            mPropHashMap.put(bean.getName(),bean.getPropVals());
        }

        if(mPropHashMap.get(groupName) == null){
            return select;
        }
        for(SelfPropValsBean propertyParameterBean : mPropHashMap.get(groupName)){
            select.add(propertyParameterBean.getName());
        }
        return select;
    }

    //获取选中的属性组
    private ArrayList<String> getGroupSelect(){
        // Returns the names of the groups now in the adapter, in display order; the list is empty
        // before the adapter exists.
        ArrayList<String> list = new ArrayList<>();
        if(mAdapter == null){
            return list;
        }

        for(SelfPropertyParameterBean bean : mAdapter.getArray()){
            list.add(bean.getName());
        }
        return list;
    }

    /**
     * Returns false when no group is shown or any shown group has no values; for example, Color
     * [Red] and Size [] fail at Size. Each getGroupChildSelect call refills mPropHashMap, so after
     * a true result the map matches the adapter.
     */
    private boolean isAllSelectChild(){
        if(getGroupSelect().isEmpty()){
            return false;
        }

        for(String name : getGroupSelect()){
            ArrayList<String> temp = getGroupChildSelect(name);
            if(temp == null || temp.isEmpty()){
                return false;
            }
        }
        return true;
    }

    private void propertyNext(){
        if(getGroupSelect().isEmpty()){
            MessageToaster.show("至少要选择一个属性组");
            return;
        }

        if(!isAllSelectChild()){
            MessageToaster.show("每个属性组至少要选择一个属性值");
            return;
        }

        // mPropHashMap was refreshed by isAllSelectChild just above, so the validation must run
        // before this read. Entries follow adapter order: index i holds the values of array[i].
        List<List<SelfPropValsBean>> allGroupChild = new ArrayList<>();
        List<SelfPropertyParameterBean> array = mAdapter.getArray();
        for(SelfPropertyParameterBean bean : array){
            allGroupChild.add(mPropHashMap.get(bean.getName()));
        }

        mPropertyEvent.setAllGroupChild(allGroupChild);
        mPropertyEvent.setGroupBeans(array);

        // The event now carries both the groups and their value lists into the next screen.
        SelfMorePropertySetActivity.start(getContext(),mPropertyEvent);
    }

    /****************************************编辑多属性****************************************************************/
    //初始化多属性详情界面
    private void initSelfMorePropertyView(){
        // Rebuilds the groups of an edited item from its products. Each product holds one value
        // name and one id per key name, in key order, so column i gathers the i-th value of every
        // product. For example, keys [Color, Size] with products (Red,S) and (Blue,S) put Red and
        // Blue into column 0, and each product's S into column 1.
        List<SetList> attrValuesList = new ArrayList<>();
        List<SetList> attrValuesIdsList = new ArrayList<>();
        List<SelfGoodsAddBean.Products> product_list = mPropertyEvent.getProducts();
        String[] keyNames = mPropertyEvent.getSalePropKeyNames();//组成groupBeans的名称

        // Without sale keys the saved item had no spec groups, so this falls back, like the create
        // path, to the required groups only.
        if(keyNames == null || keyNames.length <= 0){
            if(mPropertyMustBeans.size() > 0){
                mAdapter.update(SelfGoodsManager.getMustGroupDataList(mPropertyMustBeans));//必选属性即使之前没选择,依然要生成属性组
            }
            return;
        }

        // Creates one value column and one id column per key name; they are filled in parallel
        // below.
        for(String keyName : keyNames){//初始化 二维数组
            attrValuesList.add(new SetList());
            attrValuesIdsList.add(new SetList());
        }

        //按product的顺序,把每个attrValue添加到一个二维数组里对应的位置
        for(SelfGoodsAddBean.Products pd : product_list){
            String[] values = pd.getSalePropValNames();
            String[] valuesId = pd.getSalePropValIds();
            // Iterates by the product's count of value names; the ids array is read at the same
            // positions.
            for(int i = 0; i < values.length; i++){
                attrValuesList.get(i).add(values[i]);
                attrValuesIdsList.get(i).add(valuesId[i]);
            }
        }

        //获多属性
        List<SelfPropertyParameterBean> groupBeans = new ArrayList<>();
        // For each key, every master bean with that name is deep-copied through a Gson round trip,
        // so setting its values leaves the event's own beans untouched. The copy then gets the
        // values rebuilt from that key's columns.
        for(int i = 0;i < keyNames.length;i++){
            //attrValues可以来表示选中的某个多属性的属性组
            for (SelfPropertyParameterBean bean : mPropertyEvent.getPropertyBeans()) {
                if(bean.getName().equals(keyNames[i])){
                    Gson gson = new Gson();
                    String data = gson.toJson(bean);
                    SelfPropertyParameterBean groupBean = gson.fromJson(data, SelfPropertyParameterBean.class);
                    List<SelfPropValsBean> getChildList = SelfGoodsManager.getChildDataList(attrValuesList.get(i),attrValuesIdsList.get(i));//获取子属性数据(包含id)
                    groupBean.setPropVals(getChildList);
                    groupBeans.add(groupBean);
                }
            }
        }

        // A required bean is added only when the scan reaches the last key without a match, so
        // required groups missing from the saved item still appear, placed first. For example,
        // keys [Color, Size] and required [Color, Material] add only Material.
        if(mPropertyMustBeans.size() > 0){
            List<SelfPropertyParameterBean> beans = new ArrayList<>();
            for (SelfPropertyParameterBean bean : mPropertyMustBeans) {
                for(int i = 0;i < keyNames.length;i++){
                    if(!bean.getName().equals(keyNames[i])){
                        if(i == keyNames.length - 1){
                            beans.add(bean);
                        }
                    }else {
                        break;
                    }
                }
            }

            if(beans.size() > 0){
                groupBeans.addAll(0,SelfGoodsManager.getMustGroupDataList(beans));//必选属性组放在第一位
            }
        }

        // The adapter is left as it was when no group was built.
        if(groupBeans.size() > 0){
            mAdapter.update(groupBeans);
        }
    }

}
