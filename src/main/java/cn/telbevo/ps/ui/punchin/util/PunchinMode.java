/*
 * Maps a punch-in mode number to a label: 2 and 3 each have one, and every other value gets the
 * default.
 */
package cn.telbevo.ps.ui.punchin.util;

public class PunchinMode {

    public static String punchinMode(int mode) {
        String punchinMode = "每天";
        if(mode == 2){
            punchinMode = "工作日";
        }else if(mode == 3){
            punchinMode = "周末";
        }
        return punchinMode;
    }
}
