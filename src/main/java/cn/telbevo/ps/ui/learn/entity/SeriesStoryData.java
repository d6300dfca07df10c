/*
 * Pairs series details with a story list that starts empty, not null.
 */
package cn.telbevo.ps.ui.learn.entity;

import cn.telbevo.ps.base.BaseBean;

import java.util.ArrayList;

public class SeriesStoryData extends BaseBean {
    public SeriesStory seriesInfo;
    public ArrayList<AllStory> storyList = new ArrayList<>();
}
