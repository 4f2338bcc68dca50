/*
 * Gives a view object its presenters by reflection. injectPresenters scans the fields declared by
 * the view's runtime class and, for each field marked with BindPresenter, creates an instance,
 * attaches the view to it, writes it into the field and records it in presenters. detachPresenters
 * later walks that same list and calls detach on each entry, so injection must come first for
 * detach to reach anything. The list is never cleared, so each detach call covers every presenter
 * injected so far.
 */
package app.inject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PresenterInjector<V> implements PresenterProxy {

    // presenter 容器
    public List<Presenter> presenters ;
    // view引用
    public V view ;

    /**
     * A null view is rejected here, so injectPresenters can call view.getClass() without its own
     * check.
     */
    public PresenterInjector(V view) {
        if (view == null){
            throw new NullPointerException("view can not be empty") ;
        }
        presenters = new ArrayList<>() ;
        this.view = view ;
    }

    // 注入presenter——P
    @Override
    public void injectPresenters() {
        // 使用反射获取运行类字段
        Field[] fields = view.getClass().getDeclaredFields();
        // getDeclaredFields returns only fields declared on the runtime class itself, so annotated
        // fields inherited from a superclass are not injected.
        for (Field field : fields) {
            // 获取是否带有注解的field
            BindPresenter annotation = field.getAnnotation(BindPresenter.class);
            if (annotation != null) {
                // 获取field的类型
                Class<?> type;
                try {
                    type = field.getType();
                } catch (Exception e) {
                    throw new RuntimeException(field.getName() + "不支持注入");
                }
                Presenter presenter;
                try {
                    // The field type needs an accessible no-arg constructor. An abstract type
                    // fails with InstantiationException, which is rethrown as a RuntimeException.
                    // A type that is not a Presenter throws ClassCastException.
                    presenter = (Presenter) type.newInstance();
                    // The presenter is attached before it is stored, so by the time the view can
                    // reach it through the field it already holds the view.
                    presenter.attach(this.view);
                    // 指定field可访问
                    field.setAccessible(true);
                    field.set(this.view, presenter);
                    presenters.add(presenter);
                } catch (InstantiationException e) {
                    throw new RuntimeException(field.getName() + "不支持注入", e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(field.getName() + "不支持注入", e);
                }
            }
        }
    }

    // detachPresenters
    @Override
    public void detachPresenters() {
        // Entries come only from injectPresenters, which adds instances returned by newInstance,
        // so the null check skips nothing in practice.
        for (Presenter presenter : presenters) {
            if (presenter != null) presenter.detach();
        }
    }

}
