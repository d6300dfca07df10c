/*
 * Contract for opening learning content selected by a numeric jump type.
 */
package cn.telbevo.ps.ui.learn.interfaces;

public interface ILearnJump {

    /**
     * 学习跳转
     */
    void learnJumpByType(int jumpType, String refId, String title, String url);
}
