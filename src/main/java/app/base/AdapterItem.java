package app.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 多类型列表的一行：itemType 决定布局，data 是这一行的数据，
 * 另带选中、勾选、状态等列表里要记住的界面状态。
 * Serializable, because selected rows are handed to the next screen in an Intent.
 *
 * @param <T> 数据类型
 */
public class AdapterItem<T> implements MultiItemEntity, Serializable {

    public int itemType;
    /* 同类行里的序号，如第几个包裹 */
    public int index;
    public T data;

    /* 勾选/选中是同一个状态（购物车片段读 selected，适配器读 checked） */
    public boolean checked;
    /* 失效/不可选的行，如购物车里下架的商品 */
    public boolean invalid;
    /* 行的状态，flag 是它的另一个名字（如购物车行 "0" 可选） */
    public String status;
    /* 行的标识，如菜单项的 key、购物车行的商品 id */
    public String key;
    public String price;
    /* 所属分组(头部行)的下标 */
    public int groupPosition;

    public AdapterItem(int itemType, T data) {
        this.itemType = itemType;
        this.data = data;
    }

    public AdapterItem(int itemType, int index, T data) {
        this.itemType = itemType;
        this.index = index;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The same number as getIndex, read as the nesting level: 0 for a product of the order
     * itself, 1 for one of a child order.
     */
    public int getLevel() {
        return index;
    }

    public T getData() {
        return data;
    }

    public T getItem() {
        return data;
    }

    public T getBean() {
        return data;
    }

    public T getContent() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Order product rows: a cancelled order is shown through the checked state.
     */
    public void setCancelled(boolean cancelled) {
        this.checked = cancelled;
    }

    /**
     * Same as setCancelled for order product rows.
     */
    public void setFlag(boolean flag) {
        this.checked = flag;
    }

    public boolean isSelected() {
        return checked;
    }

    public void setSelected(boolean selected) {
        this.checked = selected;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus(int status) {
        this.status = String.valueOf(status);
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public void setDisabled(boolean disabled) {
        this.invalid = disabled;
    }

    public boolean isValid() {
        return !invalid;
    }

    public void setValid(boolean valid) {
        this.invalid = !valid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTag(String tag) {
        this.key = tag;
    }

    public String getFlag() {
        return status;
    }

    public void setFlag(String flag) {
        this.status = flag;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setHeadPosition(int headPosition) {
        this.groupPosition = headPosition;
    }
}
