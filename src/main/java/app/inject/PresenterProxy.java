package app.inject;

/**
 * Presenter 注入代理
 */

public interface PresenterProxy {
    /** 注入 */
    public void injectPresenters() ;
    /** 结束 */
    public void detachPresenters() ;
}
