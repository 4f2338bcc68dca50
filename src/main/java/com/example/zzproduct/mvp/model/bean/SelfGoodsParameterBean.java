/*
 * Serializable parameter row: label, hint, value and four boolean flags; explicit equals and
 * hashCode take precedence over the ones @Data would generate.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.Objects;

import lombok.Data;

@Data
public class SelfGoodsParameterBean implements Serializable {
    public String leftName;
    public String rightHint;
    public String rightValue;
    public boolean isEdt;
    public boolean isSingle;
    public boolean isMust;
    public boolean isCanDelete;

    // Identity is based on leftName only
    @Override
    public int hashCode() {
        return Objects.hash(this.leftName);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass, so subclass instances never compare equal.
        if (obj == null || SelfGoodsParameterBean.class != obj.getClass()) {
            return false;
        }

        SelfGoodsParameterBean entity = (SelfGoodsParameterBean) obj;
        // Rows with the same leftName but different rightValue are equal, and two null leftNames
        // are equal too.
        return Objects.equals(this.leftName, entity.leftName);
    }
}
