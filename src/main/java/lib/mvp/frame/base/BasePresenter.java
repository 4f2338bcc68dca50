package lib.mvp.frame.base;

import app.inject.Presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter 基类：持有 View，收集请求的 Disposable。
 * PresenterInjector creates it with the no-arg constructor and calls attach(view); detach() drops
 * the view and disposes every request still running, so no result reaches a closed screen.
 *
 * @param <V> view 接口
 * @param <M> model 标记类型
 */
public abstract class BasePresenter<V, M extends BaseModel> extends Presenter<V> {

    public V mView;

    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void attach(V v) {
        this.mView = v;
    }

    @Override
    public void detach() {
        this.mView = null;
        mCompositeDisposable.clear();
    }

    /**
     * 收集请求，detach 时统一取消
     */
    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }
}
