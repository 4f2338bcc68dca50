package common.core.base.ui.adapter;

import java.util.List;

/**
 * adapter数据管理
 *
 * @param <T> 任意数据类型
 */
public interface ArrayDataManager<T> {

    /**
     * 添加数据
     *
     * @param position 添加位置
     * @param data     数据
     */
    void add(int position, T data);

    /**
     * 添加数据 默认添加到末尾
     *
     * @param arrayList list集合
     */
    void add(List<T> arrayList);

    /**
     * 添加数据 默认添加到末尾
     *
     * @param t t
     */
    void add(T t);

    /**
     * 删除数据
     *
     * @param position 下标
     */
    void remove(int position);

    /**
     * 删除数据
     *
     * @param data 数据
     */
    void remove(T data);

    /**
     * 删除所有数据
     */
    void removeAll();

    /**
     * 更新所有数据
     *
     * @param arrayList 更新所有数据
     */
    void update(List<T> arrayList);

    /**
     * 更新数据
     *
     * @param index 下标
     * @param data  数据
     */
    void update(int index, T data);

    /**
     * 更新数据
     *
     * @param index 下标
     */
    void update(int index);

    /**
     * 分页请求数据更新
     */
    void updateForPage(int page, List<T> list);

    /**
     * 在指定位置添加数据集合
     *
     * @param position 位置
     * @param data     数据
     */
    void add(int position, List<T> data);

    /**
     * 移除集合
     *
     * @param data 数据
     */
    void remove(List<T> data);

    /**
     * 获取数据列表
     */
    List<T> getArray();

    /**
     * 获取数据个数
     */
    int getArraySize();

    /**
     * 数据是否为空
     */
    boolean isEmpty();

    /**
     * 获取item
     */
    T getItem(int pos);
}
