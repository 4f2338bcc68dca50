/*
 * Describes one property parameter of a category: numeric flags, a sort serial, its allowed
 * values, and selectValue and selectValueId, which sit beside the parsed reply fields. Equality
 * and hashing use only id and name. So changing the selection or the value list never changes
 * whether two parameters match or which hash bucket they fall in.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
public class SelfPropertyParameterBean implements Serializable {
    /**
     * id : 02c00fc8c6027460ba8768c801b404b3
     * name : 测试好哈哈
     * categoryId : 1
     * required : 1
     * custom : 1
     * propType : 0
     * optionType : 1
     * status : 0
     * serial : 2
     * search : 0
     * createTime : 2023-06-02 12:24:26
     * categoryName : 自营药品
     * propVals : [{"id":"3f36c6c9c70952f98848dc18d95a1c39","propId":"02c00fc8c6027460ba8768c801b404b3","name":"嘎嘎嘎","status":1}]
     */

    public String id;
    public String name;
    public String categoryId;
    public int required;
    public int custom;
    public int propType;
    public int optionType;
    public int status;
    public int serial;
    public int search;
    public String createTime;
    public String categoryName;
    public List<SelfPropValsBean> propVals;
    /**
     * Not among the fields in the sample reply above, so it is filled separately from the parsed
     * data.
     */
    public String selectValue;
    public String selectValueId;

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
        if (SelfPropertyParameterBean.class == obj.getClass()){
            SelfPropertyParameterBean bean = (SelfPropertyParameterBean) obj;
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
