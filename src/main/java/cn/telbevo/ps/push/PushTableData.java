package cn.telbevo.ps.push;

import java.util.ArrayList;

public class PushTableData<T> {

    // 推送消息类型
    public int pushType;
    // 推送消息内容
    public T pushJson;
    // 所推送的用户ID
    public ArrayList<String> userId;
    // 推送时间
    public String time = String.valueOf(System.currentTimeMillis());
}
