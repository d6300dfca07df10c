/*
 * Integer codes for the message category a file belongs to; the values are not contiguous (0, 1,
 * 11, 14, 20, 22).
 */
package cn.telbevo.ps.file.bean;

public class FileMsgType {
    public static final int MSG_TYPE_HEAD_PIC = 0;
    public static final int MSG_TYPE_NOTIFY = 1;
    public static final int MSG_TYPE_CLASSZONE = 11;
    public static final int MSG_TYPE_XLOG = 20;
    public static final int MSG_TYPE_BASIC_PHOTO = 22;
    public static final int MSG_TYPE_CLASS_ALBUM = 14;
}
