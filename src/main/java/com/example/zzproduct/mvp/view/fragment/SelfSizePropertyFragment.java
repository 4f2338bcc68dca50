/*
 * Hosts the single-spec and multi-spec editors as two tabs over a ViewPager, both created from the
 * event in the arguments. The starting tab depends on the edited products or, for a new item, on
 * whether any property is required. Listeners on both the tab strip and the pager keep them on the
 * same page.
 */
package com.example.zzproduct.mvp.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SelfGoodsAddBean;
import com.example.zzproduct.mvp.model.event.SelfPropertySelectEvent;
import com.example.zzproduct.mvp.presenter.manager.SelfGoodsManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import app.base.ui.BaseLazyFragment;
import app.adapter.tab.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自营属性
 */
public class SelfSizePropertyFragment extends BaseLazyFragment{

    /**
     * Bundle key under which getInstance stores the serialized event and initTabLayoutView reads
     * it back.
     */
    public static final String PROPERTY_DATA = "property_data";

    @Bind(R.id.self_stl_tab)
    public SlidingTabLayout mTabLayout;
    @Bind(R.id.self_vp)
    public ViewPager mViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_size_property;
    }

    public static SelfSizePropertyFragment getInstance(SelfPropertySelectEvent propertyEvent){
        SelfSizePropertyFragment fragment = new SelfSizePropertyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PROPERTY_DATA, propertyEvent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        initTabLayoutView();
    }

    private void initTabLayoutView(){
        // The arguments must be present here; both child fragments are created from this event.
        SelfPropertySelectEvent propertyEvent = (SelfPropertySelectEvent) getArguments().getSerializable(PROPERTY_DATA);
        List<String> tabTitle = new ArrayList<>();
        tabTitle.add("单规格");
        tabTitle.add("多规格");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(SelfSinglePropertyFragment.getInstance(propertyEvent));
        fragments.add(SelfMorePropertyFragment.getInstance(propertyEvent));
        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(), tabTitle, fragments);
        mViewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so the pager keeps both pages instead of
        // recreating them when tabs switch.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setViewPager(mViewPager);

        //根据编辑商品时的提交信息,默认的选择模式
        if(propertyEvent.getProducts() != null) {
            if (propertyEvent.getProducts().size() == 1){
                SelfGoodsAddBean.Products pd = propertyEvent.getProducts().get(0);
                if (pd.getSalePropValIds().length != 0 && pd.getSalePropValNames().length != 0) {//多属性模式
                    mViewPager.setCurrentItem(1);
                    mTabLayout.setCurrentTab(1);
                }
            }else {
                mViewPager.setCurrentItem(1);
                mTabLayout.setCurrentTab(1);
            }
        }else if(SelfGoodsManager.isHasMustProperty(propertyEvent.getPropertyBeans())){
            mViewPager.setCurrentItem(1);
            mTabLayout.setCurrentTab(1);
        }

        // Tab taps move the pager and page swipes move the tab, so both always show the same
        // index.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }
        });
    }
}
