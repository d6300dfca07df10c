package cn.telbevo.ps.ui.punchin.interfaces;

import cn.telbevo.ps.ui.punchin.bean.Punchin;

/**
 * Callbacks for taps on media inside a check-in list item. The position is the item's adapter
 * position.
 */
public interface IPunchinMsgListener {
    /**
     * 视频（打卡）
     * @param position
     */
    void onClickVideo(int position, Punchin punchin);

    /**
     * 图片（打卡）
     * @param position
     * @param imgIndex
     */
    void onClickImage(int position,int imgIndex, Punchin punchin);
}
