/*
 * A serializable property value with Lombok getters, setters and toString, but with hand-written
 * equals and hashCode keyed on id and name only. Two values that differ only in propId or status
 * therefore count as equal, for example when added to a SetList or a HashSet.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * One value of a product property, e.g.
 * {"id":"3f36c6c9c70952f98848dc18d95a1c39","propId":"02c00fc8c6027460ba8768c801b404b3","name":"嘎嘎嘎","status":1}
 */
@Setter
@Getter
@ToString
public class SelfPropValsBean implements Serializable {

    public String id;
    public String propId;
    public String name;
    public int status;

    /**
     * As in SelfPropertyParameterBean, only id and name decide equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        // Compares the exact class rather than using instanceof, so an instance of a subclass
        // never equals a plain SelfPropValsBean.
        if (SelfPropValsBean.class == obj.getClass()) {
            SelfPropValsBean bean = (SelfPropValsBean) obj;
            return Objects.equals(this.id, bean.id) && Objects.equals(this.name, bean.name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects always get equal hash
        // codes.
        return Objects.hash(id, name);
    }
}
