package app.inject;

/**
 * MVP中的 P
 */

public abstract class Presenter<V> {

    /**
     * 建立View关联
     * @param v 持有的view接口，定义交互
     */

    public abstract void attach(V v) ;

    /** 取消关联 */
    public abstract void detach() ;

}
