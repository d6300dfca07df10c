/*
 * Handles the more-menu choices for one class-circle message on behalf of a ClasszoneFragment:
 * complain opens the complaint screen, and delete hands the message id to the fragment's delete
 * dialog.
 */
package cn.telbevo.ps.ui.classzone.fragments;

import android.content.Intent;

import cn.telbevo.ps.ui.classzone.activity.ClasszoneComplainActivity;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneMsg;
import cn.telbevo.ps.view.popupwindow.ClasszoneMorePopupwindow;

class ClasszoneMsgMoreCallBack implements ClasszoneMorePopupwindow.IClasszoneMoreCallBack {
    final ClasszoneFragment fragment;
    final ClasszoneMsg classzoneMsg;

    ClasszoneMsgMoreCallBack(ClasszoneFragment fragment, ClasszoneMsg classzoneMsg) {
        this.fragment = fragment;
        this.classzoneMsg = classzoneMsg;
    }

    @Override
    public void onComplain() {
        // Passes the message's qId and msgId as the "qId" and "msgId" extras, and uses the
        // fragment's host activity to start the screen.
        Intent intent = new Intent(this.fragment.mActivity, ClasszoneComplainActivity.class);
        intent.putExtra("qId", this.classzoneMsg.getqId());
        intent.putExtra("msgId", this.classzoneMsg.getMsgId());
        this.fragment.mActivity.startActivity(intent);
    }

    @Override
    public void onDelete() {
        this.fragment.msgDeleteDialog(this.classzoneMsg.getMsgId());
    }
}
