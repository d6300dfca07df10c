/*
 * Receives the bytes sent so far and the total to send.
 */
package cn.telbevo.ps.file.interfaces;

public interface IUploadProgressCallback {

    void onProgress(long current, long total);

}
