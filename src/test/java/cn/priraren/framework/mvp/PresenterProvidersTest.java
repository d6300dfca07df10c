/*
 * Unit tests for PresenterProviders. A view whose class is annotated with @CreatePresenter should
 * get one instance of each listed presenter in its @PresenterVariable fields, including a private
 * field and one inherited from a superclass, each attached to the view; detach undoes the
 * attachment. A view without the annotation gets an empty list, and its fields stay null.
 */
package cn.priraren.framework.mvp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.reactivex.ObservableTransformer;

import java.util.List;

import org.junit.Test;

public class PresenterProvidersTest {

    public static class APresenter extends BasePresenter<BaseMvpView> {
    }

    public static class BPresenter extends BasePresenter<BaseMvpView> {
    }

    static class BaseView implements BaseMvpView {
        @PresenterVariable
        APresenter inBase;

        /**
         * Pass-through and empty methods exist only to meet the BaseMvpView interface.
         */
        public <T> ObservableTransformer<T, T> bindLifecycle() {
            return upstream -> upstream;
        }

        public void showToastMsg(String msg) {
        }

        public void showLoading() {
        }

        public void hideLoading() {
        }

        public void onLoadState() {
        }

        public void onErrorView(int code, String msg) {
        }

        public void killMyself() {
        }
    }

    @CreatePresenter(presenter = {APresenter.class, BPresenter.class})
    static class TwoPresenterView extends BaseView {
        @PresenterVariable
        private BPresenter b;
    }

    @Test
    public void createsAttachesFillsAndDetaches() {
        TwoPresenterView view = new TwoPresenterView();
        List<BasePresenter> presenters = PresenterProviders.of(view);

        assertNotNull(view.inBase);
        assertNotNull(view.b);
        assertSame(view, view.inBase.mView);
        assertSame(view, view.b.mView);
        assertTrue(view.b.isAttachView());

        PresenterProviders.detach(presenters);
        assertFalse(view.b.isAttachView());
    }

    @Test
    public void viewWithoutAnnotationGetsNone() {
        BaseView view = new BaseView();
        assertTrue(PresenterProviders.of(view).isEmpty());
        // The field is annotated, yet without the class annotation nothing is created for it.
        assertSame(null, view.inBase);
    }
}
