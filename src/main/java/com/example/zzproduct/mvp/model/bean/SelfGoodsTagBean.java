/*
 * Holds one tag node with its child tags and two boolean flags. Equality is defined on id and name
 * only, so lists and hash sets treat two nodes as the same tag even when their children or flags
 * differ.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Setter
@Getter
public class SelfGoodsTagBean implements Serializable {
    public String id; //标签id
    public String name; //标签名称
    public String treeNamePath; //标签树
    /**
     * Child nodes of the same type, which form the tag tree. They play no part in equals or
     * hashCode.
     */
    public List<SelfGoodsTagBean> children;
    public boolean isSelect;
    public boolean isRedTxt;

    @Override
    public boolean equals(Object obj) {
        //自反性：对象必须等于其自身
        if (obj == this){
            return true;
        }

        //过滤null
        if (null == obj){
            return false;
        }

        //判断具体的类型
        if (SelfGoodsTagBean.class == obj.getClass()){
            SelfGoodsTagBean bean = (SelfGoodsTagBean) obj;
            //只比较id和名称
            return Objects.equals(this.id,bean.id) && Objects.equals(this.name,bean.name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id,name);
    }
}
