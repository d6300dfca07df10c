/*
 * Runs the child requests from ChildApi and routes each outcome to the attached IChildView. Every
 * request is passed through the view's bindLifecycle transformer and subscribed with a
 * BaseObserver built on the same view; success calls the matching result callback, and failure
 * shows the error message as a toast. The list request also stores the returned children through
 * UnitInfoAuthDbUtil before the view sees them. Child info edits send one changed field and null
 * for the rest, then report the result and show a confirmation toast.
 */
package cn.telbevo.ps.ui.child.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.child.bean.Child;
import cn.telbevo.ps.ui.child.http.ChildApi;
import cn.telbevo.ps.ui.contacts.db.UnitInfoAuthDbUtil;

import java.util.List;

/**
 * 孩子请求处理
 */

public class ChildPresenter extends BasePresenter<IChildView> {
    /**
     * 孩子列表
     */
    public void getChildList() {
        ChildApi.getInstance().getChildList()
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<Child>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<Child>> data) {
                        // The list is saved first and then passed, unchanged, to the view's
                        // resultChildList.
                        UnitInfoAuthDbUtil.getInstance().insertAll(data.getData());
                        mView.resultChildList(data.getData());
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // Only the message reaches the user; the error code is not used here.
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * 孩子详情
     */

    public void childDetail(String stuId) {
        ChildApi.getInstance().getChildDetail(stuId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<Child>>(mView) {
                    @Override
                    public void onSuccess(Data<Child> data) {
                        // Only the payload, not the wrapper, goes to resultChildDetail.
                        mView.resultChildDetail(data.getData());
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * 开通接送卡
     */

    public void openConnectorAuth(String stuId,String sncode) {
        ChildApi.getInstance().openConnectorAuth(stuId,sncode)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        // Success carries no payload to the view; resultBusinessOpen just signals
                        // completion.
                        mView.resultBusinessOpen();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * 修改孩子头像
     */
    public void updateChildInfo_Avatar(String stuId, String avatar) {
        // Returns before any request when no view is attached, since every later step dereferences
        // mView.
        if (mView == null) {
            return;
        }
        // Only the avatar is set; birthday, sex and relation go out as null. Example: ("s1", url)
        // sends stuId s1 and the avatar, with the other three null.
        ChildApi.getInstance().updateChildInfo(stuId, avatar, null, null, null)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        // The view gets the result wrapper first, then the confirmation toast.
                        mView.resultUpdateChildInfo(data);
                        mView.showToastMsg("头像修改成功!");
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * 修改孩子生日
     */
    public void updateChildInfo_Birthday(String stuId, String birthday) {
        // Unlike the avatar edit, this one has no null-view check, so it must only be called while
        // a view is attached; only birthday is non-null.
        ChildApi.getInstance().updateChildInfo(stuId, null, birthday, null, null)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {

                        mView.resultUpdateChildInfo(data);
                        mView.showToastMsg("生日信息修改成功!");
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * 修改孩子性别
     */
    public void updateChildInfo_Sex(String stuId, String sex) {
        // Same shape as the birthday edit, with only sex non-null; a view must be attached.
        ChildApi.getInstance().updateChildInfo(stuId, null, null, sex, null)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        mView.resultUpdateChildInfo(data);
                        mView.showToastMsg("性别修改成功!");
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * 修改孩子关系
     */
    public void updateChildInfo_RelationId(String stuId, String relationId) {
        // Same shape again with only relationId non-null; the toast confirms the relation change.
        ChildApi.getInstance().updateChildInfo(stuId, null, null, null, relationId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        mView.resultUpdateChildInfo(data);
                        mView.showToastMsg("孩子关系修改成功!");
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }


    /**
     * 修改孩子信息
     */
    private void updateChildInfo(String stuId, String avatar, String birthday, String sex,String relationId) {
        // Sends all four editable fields in one request and, on success, calls
        // resultUpdateChildInfo without a toast.
        ChildApi.getInstance().updateChildInfo(stuId, avatar, birthday, sex,relationId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        mView.resultUpdateChildInfo(data);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

}
