/*
 * Holds two AllStory lists, both starting empty; getSerialList returns seriesList, and each getter
 * hands out the live list.
 */
package cn.telbevo.ps.ui.learn.entity;

import cn.telbevo.ps.base.BaseBean;

import java.util.ArrayList;

public class StorySearchData extends BaseBean {
    private ArrayList<AllStory> seriesList = new ArrayList<>();

    private ArrayList<AllStory> storyList = new ArrayList<>();

    public  ArrayList<AllStory> getSerialList(){
        return seriesList;
    }

    public ArrayList<AllStory> getStoryList(){
        return  storyList;
    }

}
