/*
 * Reuses Story_Table's columns and create statement for a second table, named StoryDown_Table, by
 * overriding getTableName.
 */
package cn.telbevo.ps.ui.learn.db;

import android.content.Context;

public class StoryDown_Table extends Story_Table{
    public static String T_NAME = "StoryDown_Table";

    public StoryDown_Table(Context context) {
        super(context);
    }

    @Override
    public String getTableName() {
        return StoryDown_Table.T_NAME;
    }
}
