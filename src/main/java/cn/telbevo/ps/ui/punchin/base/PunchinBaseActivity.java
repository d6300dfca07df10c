/*
 * Abstract base for punch-in screens. It implements every IPunchinView callback as an empty
 * method, so a subclass overrides only the results it needs. It also adds two helpers that open
 * the media browser and the video player for task attachments.
 */
package cn.telbevo.ps.ui.punchin.base;

import android.content.Intent;

import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.home.MediaBrowseActivity;
import cn.telbevo.ps.ui.home.VideoPlayActivity;
import cn.telbevo.ps.ui.punchin.bean.Punchin;
import cn.telbevo.ps.ui.punchin.bean.PunchinHome;
import cn.telbevo.ps.ui.punchin.bean.PunchinRanking;
import cn.telbevo.ps.ui.punchin.bean.PunchinTask;
import cn.telbevo.ps.ui.punchin.bean.PunchinZan;
import cn.telbevo.ps.ui.punchin.mvp.IPunchinView;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡
 */

public abstract class PunchinBaseActivity extends BaseActivity implements IPunchinView {

    /**
     * 预览图片
     */
    public void previewImage(int position, ArrayList<FileBean> list) {
        // The list goes through putExtra(String, Serializable), so each FileBean in it must be
        // serializable; position picks the image that opens first.
        Intent intentOne = new Intent(activity, MediaBrowseActivity.class);
        intentOne.putExtra("position", position);
        intentOne.putExtra("files", list);
        startActivity(intentOne);
    }

    /**
     * 预览视频
     */
    public void previewVideo(FileBean fileBean) {
        // The player screen reads the file from the "filebean" extra.
        Intent intentFive = new Intent(activity, VideoPlayActivity.class);
        intentFive.putExtra("filebean", fileBean);
        startActivity(intentFive);
    }

    /**
     * Each callback below does nothing here; any result a subclass does not override is dropped.
     */
    @Override
    public void resultCreatePunchin(boolean success, String msg) {

    }

    @Override
    public void resultPunchinTaskList(boolean success, List<PunchinTask> list) {

    }

    @Override
    public void resultPunchinTaskDetail(PunchinTask item) {

    }

    @Override
    public void resultPunchinUserHome(PunchinHome home) {

    }

    @Override
    public void resultPunchinMsgList(boolean success, List<Punchin> list) {

    }

    @Override
    public void resultPunchinMsgDetail(Punchin item) {

    }

    @Override
    public void resultPunchinRanking(List<PunchinRanking> list) {

    }

    @Override
    public void resultPunchinSubmitComplan() {

    }

    @Override
    public void resultPunchinMsgDel(String msgId) {

    }

    @Override
    public void resultPunchinMsgZanAdd(String msgId, PunchinZan zan) {

    }

    @Override
    public void resultPunchinMsgZanDel(String msgId, String zanId) {

    }

}
