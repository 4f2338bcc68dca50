/*
 * Base fragment that puts each subclass's content inside a shared layout with a head container and
 * a body container, and lays a loading spinner over the body. The root view is built once in
 * onCreateView and then reused. Subclasses supply the body layout id, the initView and initContent
 * hooks, and loadData. Data loads the first time the fragment is both created and visible to the
 * user, and the loaded flag records that it has loaded. Presenters are injected in onCreate,
 * detached in onPause and injected again in onResume.
 */
package app.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zwx.hualian.R;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.inject.PresenterInjector;
import app.inject.PresenterProxy;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public LayoutInflater layoutInflater;

    public PresenterProxy presenterProxy;

    /**
     * Set only when onPause actually detached the presenters, so onResume knows it must inject
     * them again.
     */
    private boolean presentersDetached;

    public View rootView;

    //boolean value for whether the fragment's data is loaded
    public boolean loaded;

    public FrameLayout headContainer;
    public FrameLayout bodyContainer;
    public ProgressBar progressBar;
    public void initContent(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {}

    public void initView() {}

    public abstract void loadData();


    /**
     * Inflates the shared frame without attaching it to the parent, since the fragment manager
     * attaches the returned view itself.
     */
    private View createRootView(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.fragment_base, parent, false);
        headContainer = rootView.findViewById(R.id.fl_head);
        bodyContainer = rootView.findViewById(R.id.fl_body);
        return rootView;
    }

    public void setHeadView(View headView) {
        headContainer.removeAllViews();
        headContainer.addView(headView);
    }

    public int getBodyLayoutId() {
        return -1;
    }

    /**
     * progressBar is assigned only here, so showLoading and dismiss need a subclass that returns a
     * real body layout id. With the default -1, the body stays empty.
     */
    public void setBodyLayout(int layoutId) {
        if(layoutId!=-1) {
            // Uses the layoutInflater stored in onCreateView, so this must run after that
            // assignment.
            View bodyView = layoutInflater.inflate(layoutId, null);
            View progressBarView = LayoutInflater.from(getContext()).inflate(R.layout.loading_alert, null);
            bodyContainer.removeAllViews();
            bodyContainer.addView(bodyView);
            // The spinner is added after the body, so the FrameLayout draws it on top of the body.
            bodyContainer.addView(progressBarView);
            progressBar = progressBarView.findViewById(R.id.progressBar1);
        }
    }

    public void setHeadLayout(int layoutId) {
        setHeadView(View.inflate(getActivity(), layoutId, null));
    }

    public void hideHead() {
        headContainer.setVisibility(View.GONE);
    }

    public void showLoading(){
        progressBar.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        progressBar.setVisibility(View.GONE);
    }

    private void initPresenter(){

        // The existing proxy is kept, and only the injection step is repeated.
        if(presenterProxy == null){

            presenterProxy = new PresenterInjector<>(this);
        }

        presenterProxy.injectPresenters();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup parent,
                             @Nullable Bundle savedInstanceState) {

        // Later calls return the same rootView. initView, initContent and the first load therefore
        // run once per fragment instance, not each time the view is recreated.
        if (rootView == null) {
            this.layoutInflater = inflater;
            rootView = createRootView(inflater, parent);
            setBodyLayout(getBodyLayoutId());
            initView();
            initContent(inflater, parent, savedInstanceState);
            // Covers a fragment that is already visible when its view is built; setUserVisibleHint
            // covers one that becomes visible later, as in a pager.
            if (!loaded&&getUserVisibleHint()) {
                loadData();
                loaded = true;
            }
        }
        return rootView;
    }

    @Override
    public void onPause(){
        super.onPause();
        if(presenterProxy != null){
            presenterProxy.detachPresenters();
            presentersDetached = true;
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Skips the first resume after onCreate, because onCreate has already injected the
        // presenters.
        if(presentersDetached){
            presentersDetached = false;
            presenterProxy.injectPresenters();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false before the view exists. A hint that arrives early therefore does
        // nothing, and onCreateView does the load instead.
        if (isVisibleToUser && isVisible() && !loaded) {
            loadData();
            loaded = true;
        }
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {

    }
}
