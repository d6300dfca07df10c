/*
 * Integer codes 1 to 8 naming playback commands and events. The values are distinct, so any two
 * can be told apart when compared.
 */
package cn.telbevo.ps.ui.weke;

public class WekeCommon {
    public static final int PLAY_MSG = 1;
    public static final int PAUSE_MSG = 2;
    public static final int STOP_MSG = 3;
    public static final int CONTINUE_MSG = 4;
    public static final int PRIVIOUS_MSG = 5;
    public static final int NEXT_MSG = 6;
    public static final int PROGRESS_CHANGE = 7;
    public static final int PLAY_CLICK = 8;
}
