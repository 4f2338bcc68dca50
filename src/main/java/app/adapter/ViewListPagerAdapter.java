/*
 * Shows a list of prebuilt views as ViewPager pages. instantiateItem adds the view at a position
 * to the container and returns that view as the page key. isViewFromObject matches pages by
 * identity, and destroyItem removes the view again.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;

import java.util.List;

/**
 * 适配器
 *
 */
public class ViewListPagerAdapter extends PagerAdapter
{
    // 界面列表
    public List<View> views;

    public ViewListPagerAdapter(List<View> views)
    {
        this.views = views;
    }

    // 销毁position位置的界面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    // 获得页卡数
    @Override
    public int getCount()
    {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = views.get(position);
        view.setTag(position);
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged, so changes to views take effect.
        return POSITION_NONE;
    }

    // 判断是否由对象生成界面
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return (view == object);
    }

}
