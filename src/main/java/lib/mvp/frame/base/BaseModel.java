package lib.mvp.frame.base;

/**
 * MVP 中的 M：BasePresenter 的第二个类型参数，只作标记用。
 */
public interface BaseModel {
}
