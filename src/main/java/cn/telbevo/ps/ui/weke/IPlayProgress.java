/*
 * Callback for playback progress. Audio reports carry the voice id, the current position and the
 * duration; video reports carry only the position.
 */
package cn.telbevo.ps.ui.weke;

public interface IPlayProgress {
    void audioPlayProgress(String voiceId, int currentPosition, int duration);
    void videoPlayProgress(int currentPosition);
}
