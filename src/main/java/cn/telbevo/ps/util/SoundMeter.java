/*
 * Records microphone audio to an AMR file in the app's temp directory and tracks how long the
 * recording has run. start and stop bracket one recording. startTime and stopTime feed
 * getAudioTime, with stopTime kept at 0 while recording.
 */
package cn.telbevo.ps.util;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * 录音(AMR), 文件在应用临时目录
 */
public class SoundMeter {
    private MediaRecorder recorder;
    private long startTime;
    private long stopTime;

    public void start(String fileName) {
        // Releases any recording still running, so only one MediaRecorder is held.
        stop();
        recorder = new MediaRecorder();
        // MediaRecorder requires the source, then the format, then the encoder, then the output
        // file, all before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(getFilePath(fileName));
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            // On failure both times are set equal, so getAudioTime reports 0.
            startTime = stopTime = System.currentTimeMillis();
            return;
        }
        startTime = System.currentTimeMillis();
        stopTime = 0;
    }

    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            // stop throws when too little was recorded; the recorder is still released afterwards.
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
        stopTime = System.currentTimeMillis();
    }

    /**
     * 录音开始的时间(毫秒)
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * 录音时长(秒)
     */
    public int getAudioTime() {
        long end = stopTime > 0 ? stopTime : System.currentTimeMillis();
        // Whole seconds, truncated: started at 10000 ms and stopped at 13500 gives 3. While
        // recording, the current time is used as the end.
        return (int) ((end - startTime) / 1000);
    }

    public String getFilePath(String fileName) {
        return FileUtil.getAppTempPath() + "/" + fileName;
    }
}
