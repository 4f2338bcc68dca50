package app.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注册Presenter的相关注解
 */
@Retention(RetentionPolicy.RUNTIME) // 注解的保留期限
@Target(ElementType.FIELD) // 指定注解的使用场景
public @interface BindPresenter {
    // 这个注解没有成员
}
