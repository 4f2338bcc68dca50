/*
 * Static helpers for a product-editing screen. One group handles category tags: it marks a tag
 * selected by id, finds the selected one, and passes the selection down to its children. Another
 * handles property groups and their values: it makes Gson round-trip copies and merges old and new
 * lists using List.contains, which relies on the beans' equals. The rest build adapter rows with
 * view types 1 and 2, join strings with "/", "," or "-", and recursively build every "-"-joined
 * combination of property values. Several methods change the list they are given and return that
 * same list.
 */
package com.example.zzproduct.mvp.presenter.manager;

import android.text.TextUtils;

import com.example.zzproduct.mvp.model.bean.SelfGoodsAddBean;
import com.example.zzproduct.mvp.model.bean.SelfGoodsTagBean;
import com.example.zzproduct.mvp.model.bean.SelfPropValsBean;
import com.example.zzproduct.mvp.model.bean.SelfPropertyParameterBean;
import com.example.zzproduct.mvp.model.bean.SelfTagsSelectBean;
import com.example.zzproduct.mvp.model.bean.SetList;
import com.google.gson.Gson;

import app.base.AdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:选品管理类
 */
public class SelfGoodsManager {


    /**
     * 功能:判断是否有必填参数
     */
    public static boolean isHasMustProperty(List<SelfPropertyParameterBean> parameterList) {
        // Null or empty input gives false. Otherwise the result is true at the first parameter
        // whose required flag is 1.
        if (parameterList == null || parameterList.isEmpty()) {
            return false;
        }
        for (int i = 0; i < parameterList.size(); i++) {
            if (parameterList.get(i).getRequired() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 功能:判断参数是否有改变，改变了就增加，去除改变了的参数
     */
    public static List<SelfPropertyParameterBean> compareChannelParentData(List<SelfPropertyParameterBean> currentParentList, List<SelfPropertyParameterBean> oldParentList) {
        // Changes and returns currentParentList. Old entries missing from current are appended,
        // and current entries missing from old are removed unless required. For example, current
        // [A, B(required), C] with old [A, D] becomes [A, B, D]. Both lists are collected before
        // any change, which avoids a ConcurrentModificationException while iterating.
        List<SelfPropertyParameterBean> wishIns = new ArrayList<>();
        List<SelfPropertyParameterBean> shouldRemoves = new ArrayList<>();

        for (SelfPropertyParameterBean parentBean : oldParentList) {
            if (!currentParentList.contains(parentBean)) {
                wishIns.add(parentBean);
            }
        }

        for (SelfPropertyParameterBean parentBean : currentParentList) {
            if (!oldParentList.contains(parentBean) && parentBean.getRequired() != 1) {
                shouldRemoves.add(parentBean);
            }
        }

        if (!wishIns.isEmpty()) {
            for (SelfPropertyParameterBean item : wishIns) {
                currentParentList.add(item);
            }
        }

        if (!shouldRemoves.isEmpty()) {
            for (SelfPropertyParameterBean item : shouldRemoves) {
                currentParentList.remove(item);
            }
        }
        return currentParentList;
    }

    /**
     * 功能:选中id与默认项相同的tag，其余取消选中
     */
    public static List<SelfGoodsTagBean> getFirstTagList(List<SelfGoodsTagBean> parentList, String defaultItem) {
        // Selects every tag whose id equals defaultItem and clears the rest, so duplicate ids can
        // leave several selected. Each id must be non-null, and a null defaultItem clears them
        // all.
        if (parentList == null) {
            return null;
        }
        for (int i = 0; i < parentList.size(); i++) {
            if (parentList.get(i).getId().equals(defaultItem)) {
                parentList.get(i).setSelect(true);
            } else {
                parentList.get(i).setSelect(false);

            }
        }
        return parentList;
    }

    /**
     * 功能:获取选中的tag bean
     */
    public static SelfGoodsTagBean getSelectTagBean(List<SelfGoodsTagBean> beanList) {
        if (beanList == null) {
            return null;
        }
        // Returns the first selected tag, or null when none is selected.
        for (SelfGoodsTagBean item : beanList) {
            if (item.isSelect()) {
                return item;
            }

        }
        return null;
    }

    public static SelfGoodsTagBean getSelectTagBean(SelfTagsSelectBean tagsSelectBean) {
        // The map is keyed by the selected position, and the unchecked cast assumes its value is a
        // list of tags.
        List<SelfGoodsTagBean> item = (List<SelfGoodsTagBean>) tagsSelectBean.getHashMap().get(tagsSelectBean.getSelectPosition());
        if (item == null || item.isEmpty()) {
            return null;
        }
        for (SelfGoodsTagBean tagBean : item) {
            if (tagBean.isSelect()) {
                return tagBean;
            }
        }
        return null;
    }


    /**
     * Joins the names with "/", for example [a, b, c] → "a/b/c". Null or empty input gives "".
     */
    public static String getTagString(List<SelfGoodsTagBean> tagBeans) {
        if (tagBeans == null || tagBeans.isEmpty()) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < tagBeans.size(); i++) {
            if (i == tagBeans.size() - 1) {
                buffer.append(tagBeans.get(i).getName());
            } else {
                buffer.append(tagBeans.get(i).getName());
                buffer.append("/");
            }
        }
        return buffer.toString();
    }

    /**
     * A placeholder tag with the "请选择" label, shown in red, not selected, and with no id set.
     */
    public static SelfGoodsTagBean getNewTagBean() {
        SelfGoodsTagBean tagBean = new SelfGoodsTagBean();
        tagBean.setName("请选择");
        tagBean.setSelect(false);
        tagBean.setRedTxt(true);
        return tagBean;
    }

    /**
     * 功能:根据第一个品类位置，获取子品类列表数据
     */
    public static List<SelfGoodsTagBean> getOtherTagList(List<SelfGoodsTagBean> tagHashMap, String num) {
        // Finds the first selected top-level tag and re-marks its children by id num through
        // getFirstTagList, changing them in place. The result is null when no tag is selected or
        // the selected tag has no children.
        if (tagHashMap == null) {
            return null;
        }

        for (SelfGoodsTagBean item : tagHashMap) {
            if (item.isSelect()) {
                return getFirstTagList(item.getChildren(), num);
            }
        }
        return null;
    }

    /**
     * 功能:处理商品参数数据，按选项类型生成列表条目
     */
    public static List<AdapterItem> processParameterData(List<SelfPropertyParameterBean> parameterBeans) {
        // Option type 3 maps to view type 2 and every other option type to 1. The result is never
        // null.
        List<AdapterItem> parameterData = new ArrayList<>();
        if (parameterBeans == null || parameterBeans.isEmpty()) {
            return parameterData;
        }
        for (int i = 0; i < parameterBeans.size(); i++) {
            if (parameterBeans.get(i).getOptionType() == 3) {
                parameterData.add(new AdapterItem(2, parameterBeans.get(i)));
            } else {
                parameterData.add(new AdapterItem(1, parameterBeans.get(i)));
            }
        }
        return parameterData;
    }

    /**
     * 功能:处理商品详情数据，按内容类型生成列表条目
     */
    public static List<AdapterItem> processDetailsData(List<SelfGoodsAddBean.Introductions> details) {
        // Content type 2 maps to view type 2 and every other content type to 1.
        List<AdapterItem> detailsData = new ArrayList<>();
        if (details == null || details.isEmpty()) {
            return detailsData;
        }
        for (int i = 0; i < details.size(); i++) {
            if (details.get(i).getContentType() == 2) {
                detailsData.add(new AdapterItem(2, details.get(i)));
            } else {
                detailsData.add(new AdapterItem(1, details.get(i)));
            }
        }
        return detailsData;
    }


    /**
     * 功能:处理一级群组数据
     */
    public static List<SelfPropertyParameterBean> getMustGroupDataList(List<SelfPropertyParameterBean> allDataList) {
        // The Gson round trip makes independent copies, so clearing propVals does not touch the
        // originals. Only the fields Gson serializes are carried over. allDataList must be
        // non-null.
        List<SelfPropertyParameterBean> parameterBeans = new ArrayList<>();
        for (SelfPropertyParameterBean item : allDataList) {
            String beanStr = new Gson().toJson(item);
            SelfPropertyParameterBean t = new Gson().fromJson(beanStr, SelfPropertyParameterBean.class);
            t.setPropVals(new ArrayList<>());
            parameterBeans.add(t);
        }
        return parameterBeans;
    }

    /**
     * 功能:处理二级群组数据
     */
    public static List<SelfPropValsBean> getChildDataList(List<SelfPropertyParameterBean> beanList, SelfPropertyParameterBean groupBean) {
        List<SelfPropValsBean> childList = new ArrayList<>();

        for (SelfPropertyParameterBean item : beanList) {
            // A group matches only when both id and name are equal. The values of every matching
            // entry are joined in list order, and each id must be non-null.
            if (item.getId().equals(groupBean.getId()) && item.getName().equals(groupBean.getName())) {
                childList.addAll(item.getPropVals());
            }
        }
        return childList;
    }

    /**
     * 功能:处理新的二级数据
     */
    public static List<SelfPropValsBean> newChildDataList(List<SelfPropValsBean> parentChild, List<String> titleList) {
        List<SelfPropValsBean> childList = new ArrayList<>();

        // Copies each value whose name appears in titleList, in parentChild's order. A name listed
        // twice in titleList adds two copies.
        for (SelfPropValsBean item : parentChild) {
            for (String title : titleList) {
                if (item.getName().equals(title)) {
                    String beanStr = new Gson().toJson(item);
                    SelfPropValsBean t = new Gson().fromJson(beanStr, SelfPropValsBean.class);
                    childList.add(t);
                }
            }
        }
        return childList;
    }

    /**
     * 功能:判断属性参数是否改变了，改变了就替换最新的值
     */
    public static List<SelfPropValsBean> compareChannelChildData(List<SelfPropValsBean> oldChildDatas, List<SelfPropValsBean> newChildDatas) {

        // Changes and returns oldChildDatas. New values missing from old are appended. Old values
        // missing from new are removed only when they have a non-empty id, so unsaved values stay.
        // For example, old [X(id 1), Y(no id)] with new [Z] becomes [Y, Z].
        List<SelfPropValsBean> wishIns = new ArrayList<>();
        List<SelfPropValsBean> shouldRemoves = new ArrayList<>();

        for (SelfPropValsBean childBean : newChildDatas) {
            if (!oldChildDatas.contains(childBean)) {
                wishIns.add(childBean);
            }
        }

        for (SelfPropValsBean parentBean : oldChildDatas) {
            if (!newChildDatas.contains(parentBean)) {
                if (!TextUtils.isEmpty(parentBean.getId())) {
                    shouldRemoves.add(parentBean);
                }
            }
        }

        if (!wishIns.isEmpty()) {
            for (SelfPropValsBean item : wishIns) {
                oldChildDatas.add(item);
            }
        }

        if (!shouldRemoves.isEmpty()) {
            for (SelfPropValsBean item : shouldRemoves) {
                oldChildDatas.remove(item);
            }
        }
        return oldChildDatas;
    }


    /**
     * 功能:由名称列表和id列表整合二级数据
     */
    public static List<SelfPropValsBean> getChildDataList(SetList<String> propsVals, SetList<String> propsKeysValuesIds) {
        // Pairs names and ids by index. Positions past the end of the id list get an empty id. For
        // example, names [red, blue] with ids [7] give (red, 7) and (blue, empty).
        List<SelfPropValsBean> childList = new ArrayList<>();
        for (int j = 0; j < propsVals.size(); j++) {
            SelfPropValsBean childBean = new SelfPropValsBean();
            childBean.setName(propsVals.get(j));
            String childBeanId = j < propsKeysValuesIds.size() ? propsKeysValuesIds.get(j) : "";
            childBean.setId(childBeanId);
            childList.add(childBean);
        }
        return childList;
    }

    /**
     * 功能:按名称列表整合一级数据
     */
    public static List<SelfPropertyParameterBean> newGroupDataList(List<SelfPropertyParameterBean> allGroups, List<String> titleList) {
        // Works like getMustGroupDataList, but keeps only groups whose name is in titleList. The
        // order follows allGroups, and a title listed twice gives two copies.
        List<SelfPropertyParameterBean> parentList = new ArrayList<>();
        for (SelfPropertyParameterBean item : allGroups) {
            for (String title : titleList) {
                if (item.getName().equals(title)) {
                    String beanStr = new Gson().toJson(item);
                    SelfPropertyParameterBean t = new Gson().fromJson(beanStr, SelfPropertyParameterBean.class);
                    t.setPropVals(new ArrayList<>());
                    parentList.add(t);
                }
            }
        }
        return parentList;
    }

    /**
     * Collects the ids of values whose names appear in the title list, then joins them with
     * commas. Null or empty titles give "".
     */
    public static String getSelectParameterIds(List<SelfPropValsBean> currentChildDatas, ArrayList<String> currentTitleDatas) {
        if (currentTitleDatas == null || currentTitleDatas.isEmpty()) {
            return "";
        }
        List<String> ids = new ArrayList<>();
        for (SelfPropValsBean itemBean : currentChildDatas) {
            for (String name : currentTitleDatas) {
                if (itemBean.getName().equals(name)) {
                    ids.add(itemBean.getId());
                }
            }
        }
        return getString(ids);
    }


    /**
     * Joins with commas, for example ["3","5"] → "3,5". Null or empty input gives "".
     */
    public static String getString(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < ids.size(); i++) {
            if (i == ids.size() - 1) {
                buffer.append(ids.get(i));
            } else {
                buffer.append(ids.get(i));
                buffer.append(",");
            }
        }
        return buffer.toString();
    }

    /**
     * Joins with "-", for example [a, b] → "a-b". Null or empty input gives "".
     */
    public static String getPropertyString(String[] propertyArray) {
        if (propertyArray == null || propertyArray.length == 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < propertyArray.length; i++) {
            if (i == propertyArray.length - 1) {
                stringBuffer.append(propertyArray[i]);
            } else {
                stringBuffer.append(propertyArray[i]);
                stringBuffer.append("-");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 商品属性组合（递归方式）
     * 递归层层循环遍历出商品属性值组合。
     * @param lists 属性所有汇总列表
     * @param on    递归需要循环的一个子项属性列表
     * @param str   -隔开的属性组成字符串
     * @param rs    保持属性组合字符串结果集
     * @return 属性组合字符串结果集
     */
    public static List<String> loopList(List<List<String>> lists, List<String> on, String str, List<String> rs) {
        // Builds every combination by recursion, one level per sublist. `on` must be an element of
        // lists, because its index is found by reference. For example, lists [[a,b],[x]] with
        // on=lists.get(0) and str="" adds "-a-x" and "-b-x" to rs.
        for (int j = 0; j < lists.size(); j++) {
            if (lists.get(j) == on) {
                for (String right : on) {
                    String s = str + "-" + (TextUtils.isEmpty(right) ? "@" : right);
                    /*
                     * 这里如果某一个属性输入框没有输入值，默认用@组合字符串，是因为如果没有这个，
                     * 那么某一项输入框为空的时候，拿到的组合字符串中会出现空的状态。
                     * 例如"-" 2个"-"相连,导致到了判断逻辑中就报错了。
                     */
                    if (j < lists.size() - 1)
                        loopList(lists, lists.get(j + 1), s, rs);
                    else if (j == lists.size() - 1)
                        rs.add(s);
                }
            }
        }
        // rs is filled in place and returned as the same list. An empty sublist at this level or
        // any later level adds no results, and if on is not one of the lists, nothing is added.
        return rs;
    }


}
