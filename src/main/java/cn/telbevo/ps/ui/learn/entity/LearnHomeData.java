/*
 * Groups a titled block of LearnData items with its type, column count and keycode.
 */
package cn.telbevo.ps.ui.learn.entity;

import java.util.ArrayList;
import java.util.List;

public class LearnHomeData {
    private int showtitle;
    private int type;
    private String name;
    private String keycode;
    private int columns;
    private List<LearnData> data;

    {
        data = new ArrayList<>();
    }

    public int getType() {
        return type;
    }

    public int getShowtitle() {
        return showtitle;
    }

    public String getName() {
        return name;
    }

    public int getColumns() {
        return columns;
    }

    public String getKeycode() {
        return keycode;
    }

    public List<LearnData> getData() {
        return data;
    }
}
