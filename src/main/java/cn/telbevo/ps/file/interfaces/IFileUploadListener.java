package cn.telbevo.ps.file.interfaces;

/**
 * Results for one upload task, keyed by the task's message uuid.
 */
public interface IFileUploadListener {
    /**
     * 上传文件完成回调
     * @param msgUuid
     * @param fileId
     * @param filePath
     */
    void fileUploadDone(String msgUuid, String fileId, String filePath);

    void fileUploadError(String msgUuid, String filePath);

    void fileUploadProgress(String msgUuid, int percent);

}
