/*
 * Runtime class annotation that lists presenter classes. @Inherited lets subclasses of an
 * annotated screen get the same list. Each listed class needs an accessible no-argument
 * constructor, because newInstance creates it.
 */
package cn.priraren.framework.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 声明界面使用的 Presenter, 由 {@link PresenterProviders} 创建并绑定
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CreatePresenter {
    Class<? extends BasePresenter>[] presenter();
}
