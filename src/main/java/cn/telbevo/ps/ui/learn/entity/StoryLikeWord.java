/*
 * Holds a word with its id and a selected int; only selected has a setter, so id and word keep
 * their first values.
 */
package cn.telbevo.ps.ui.learn.entity;

import cn.telbevo.ps.base.BaseBean;

public class StoryLikeWord extends BaseBean {
    private String id;
    private String word;
    private int selected;

    public String getId() {
        return id;
    }


    public String getWord() {
        return word;
    }


    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
