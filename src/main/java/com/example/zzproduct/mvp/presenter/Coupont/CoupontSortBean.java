/*
 * Holds a response envelope whose data is a list of CoupontSortModel trees, with a code, a message
 * and a success flag alongside. equals, hashCode and toString cover all four fields. Two beans
 * therefore match only when every field matches, including each nested category in data.
 */
package com.example.zzproduct.mvp.presenter.Coupont;

import java.util.List;

public class CoupontSortBean {

    public int code;
    public String msg;
    public boolean success;

    /**
     * equals calls this on the other object, so a subclass that overrides canEqual can refuse
     * equality in both directions.
     */
    public boolean canEqual(Object other) {
        return other instanceof CoupontSortBean;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CoupontSortBean)) return false;
        final CoupontSortBean other = (CoupontSortBean) o;
        if (!other.canEqual((Object) this)) return false;
        if (this.getCode() != other.getCode()) return false;
        if (this.isSuccess() != other.isSuccess()) return false;
        final Object this$msg = this.getMsg();
        final Object other$msg = other.getMsg();
        if (this$msg == null ? other$msg != null : !this$msg.equals(other$msg)) return false;
        final Object this$data = this.getData();
        final Object other$data = other.getData();
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with multiplier 59; booleans become 79 or 97, and null becomes
        // 43. For code 200, success true and null msg and data: 1*59+200=259, 259*59+79=15360,
        // 15360*59+43=906283, 906283*59+43=53470740.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getCode();
        result = result * PRIME + (this.isSuccess() ? 79 : 97);
        final Object $msg = this.getMsg();
        result = result * PRIME + ($msg == null ? 43 : $msg.hashCode());
        final Object $data = this.getData();
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CoupontSortBean(code=" + this.getCode() + ", success=" + this.isSuccess() + ", msg=" + this.getMsg() + ", data=" + this.getData() + ")";
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public boolean isSuccess() {
        return this.success;
    }

    /**
     * Declared after the accessors, but it is still part of equals, hashCode and toString through
     * getData.
     */
    public List<CoupontSortModel> data;

    public void setData(List<CoupontSortModel> data) {
        this.data = data;
    }

    public List<CoupontSortModel> getData() {
        return this.data;
    }
}
