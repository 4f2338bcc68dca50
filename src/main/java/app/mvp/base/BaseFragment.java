/*
 * Runs the same setup sequence as the activity base, but for a support fragment. onCreateView
 * inflates the layout into mView without attaching it to the container, stores the host activity,
 * and injects presenters into annotated fields. It then calls initVariables, initView,
 * initListener and loadData before returning mView. Presenters are detached in onDestroy, not when
 * the view is destroyed.
 */
package app.mvp.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.inject.PresenterInjector;
import app.inject.PresenterProxy;

public abstract class BaseFragment extends Fragment implements PageView {

    public Activity mActivity ;
    public PresenterProxy mPresenterProxy ;
    public View mView ;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // 使用代理方式注入MVP

        // 初始化View
        mView = inflater.inflate(getLayoutId(), container, false);
        mActivity = getActivity() ;
        // 初始化presenter注入代理
        this.initPresenter();
        // init_var
        this.initVariables(savedInstanceState);
        // init_view
        this.initView();
        // init_listener
        this.initListener();
        // load_data
        this.loadData();
        //返回View
        return mView;
    }
    public abstract int getLayoutId() ;

    private void initPresenter(){
        // If onCreateView runs again on the same instance, the existing injector is reused. It
        // injects new presenters into the fields and appends them to its list next to the earlier
        // ones.
        if(mPresenterProxy==null){
            mPresenterProxy = new PresenterInjector<>(this) ;
        }
        mPresenterProxy.injectPresenters() ;
    }
    /**
     * 变化的子方法
     * @param savedInstanceState
     */

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销Presenter
        if(mPresenterProxy!=null){
            mPresenterProxy.detachPresenters() ;
        }
    }

}
