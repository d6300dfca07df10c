/*
 * Describes one check-in task: text and media, schedule frequency, progress, remaining time,
 * status, owning unit and creator, creation, start and end times, plus a ranking list. It only
 * carries values through getters. The frequency and status codes follow its own notes, and a
 * status outside 1 to 4 is listed there as not started.
 */
package cn.telbevo.ps.ui.punchin.bean;

import cn.telbevo.ps.base.BaseBean;
import cn.telbevo.ps.file.bean.FileBean;

import java.util.List;

/**
 * 打卡任务
 */
public class PunchinTask extends BaseBean {

    private String clockId;
    private String title;
    private String content;
    private String msgType;//news、video
    private List<FileBean> fileList;
    private int frequency;//1:每天 2:工作日 3:周末
    private String note;//进度
    private String remainTime;
    private int status;//1:今日无需打卡 2:立即打卡 3:已打卡 4:已结束 其他:未开始
    private String unitId;
    private String unitName;
    private String userName;
    private long createdate;
    private long startdate;
    private long enddate;
    /**
     * Ranking entries of the same PunchinRanking type that PunchinRankingAdapter binds.
     */
    private List<PunchinRanking> rank;

    public String getClockId() {
        return clockId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getMsgType() {
        return msgType;
    }

    public List<FileBean> getFileList() {
        return fileList;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getNote() {
        return note;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public int getStatus() {
        return status;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getUserName() {
        return userName;
    }

    public long getCreatedate() {
        return createdate;
    }

    public long getStartdate() {
        return startdate;
    }

    public long getEnddate() {
        return enddate;
    }

    public List<PunchinRanking> getRank() {
        return rank;
    }
}
