package common.core.base.ui.adapter;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * fragment列表管理类
 */
public interface FragmentListManager<T extends Fragment> {

    /**
     * Removes a fragment by its instance rather than by position.
     */
    void removeFragment(T fragment);

    /**
     * 添加页面  标题为空
     */
    void appendFragment(T fragment);

    /**
     * 向最后添加页面
     *
     * @param fragment Fragment对象
     * @param title    Fragment标题
     */
    void appendFragment(T fragment, String title);

    /**
     * 向最后添加页面列表 标题为空
     *
     * @param fragments Fragment列表
     */
    void add(List<T> fragments);

    /**
     * 向最后添加页面列表
     *
     * @param fragments Fragment列表
     * @param titles    Fragment标题列表
     */
    void appendFragments(List<T> fragments, List<String> titles);

    /**
     * 向最后添加页面列表
     *
     * @param fragments Fragment列表
     * @param titles    Fragment标题列表
     */
    void appendFragments(List<T> fragments, String[] titles);

    /**
     * 在指定位置插入页面
     *
     * @param position 位置
     * @param fragment Fragment对象
     * @param title    Fragment标题
     */
    void insertFragment(int position, T fragment, String title);

    /**
     * 在指定位置插入页面
     *
     * @param position 位置
     * @param fragment Fragment对象
     */
    void insertFragment(int position, T fragment);

    /**
     * 删除某个页面
     *
     * @param position 位置
     */
    void remove(int position);

    /**
     * 刷新列表
     */
    void update(List<T> list);

    /**
     * 替换列表
     *
     * @param fragments Fragment列表
     * @param titles    Fragment标题列表
     */
    void replaceFragments(List<T> fragments, List<String> titles);

    /**
     * Array form of replaceFragments. Titles line up with fragments by index, and an empty array
     * leaves every page untitled.
     */
    void replaceFragments(List<T> fragments, String[] titles);

    /**
     * 清空所有页面
     */
    void removeAll();
}
