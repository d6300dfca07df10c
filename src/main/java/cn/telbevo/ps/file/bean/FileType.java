/*
 * Integer codes for a file's media kind, numbered one through four.
 */
package cn.telbevo.ps.file.bean;

public class FileType {

    public static final int MSG_TYPE_IMAGE = 1;
    public static final int MSG_TYPE_AUDIO = 2;
    public static final int MSG_TYPE_MORE = 3;
    public static final int MSG_TYPE_VIDEO = 4;

}
