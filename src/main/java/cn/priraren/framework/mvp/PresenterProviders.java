/*
 * Reads CreatePresenter from the view's class, creates each listed presenter, and attaches the
 * view to it. It then walks the view's class hierarchy and fills each PresenterVariable field with
 * a matching presenter. The returned list is what detach later takes to detach and clear them all.
 */
package cn.priraren.framework.mvp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 按 {@link CreatePresenter} 创建 Presenter, 绑定 View, 并填入 {@link PresenterVariable} 字段
 */
public class PresenterProviders {

    @SuppressWarnings("unchecked")
    public static List<BasePresenter> of(BaseMvpView view) {
        List<BasePresenter> presenters = new ArrayList<>();
        // Finds the annotation on the class or an annotated superclass. Without one, an empty
        // mutable list is returned, so detach still works.
        CreatePresenter create = view.getClass().getAnnotation(CreatePresenter.class);
        if (create == null) {
            return presenters;
        }
        try {
            for (Class<? extends BasePresenter> clazz : create.presenter()) {
                // A constructor that is missing or not accessible makes newInstance throw; the
                // error is rethrown below as a RuntimeException naming the view class.
                BasePresenter presenter = clazz.newInstance();
                presenter.attachView(view);
                presenters.add(presenter);
            }
            // Going up to Object fills annotated fields declared in base classes as well as in the
            // view's own class.
            for (Class<?> c = view.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.getAnnotation(PresenterVariable.class) == null) continue;
                    for (BasePresenter presenter : presenters) {
                        // The first presenter in annotation order whose class fits the field type
                        // is used. A field typed BasePresenter always gets the first one, and a
                        // field with no match stays untouched.
                        if (field.getType().isInstance(presenter)) {
                            field.setAccessible(true);
                            field.set(view, presenter);
                            break;
                        }
                    }
                }
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Presenter 创建失败: " + view.getClass().getName(), e);
        }
        return presenters;
    }

    public static void detach(List<BasePresenter> presenters) {
        for (BasePresenter presenter : presenters) {
            presenter.detachView();
        }
        // The list is emptied, so calling detach twice does nothing the second time.
        presenters.clear();
    }
}
