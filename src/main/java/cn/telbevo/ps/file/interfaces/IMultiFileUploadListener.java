package cn.telbevo.ps.file.interfaces;

/**
 * Per-file callbacks for a batch, plus one closing call. isFinish is false once any file fails.
 */
public interface IMultiFileUploadListener {
    /**
     * 每个文件上传完成
     * @param msgId
     * @param fileId
     * @param filePath
     */
    void fileUploadDone(String msgId, String fileId, String filePath);

    /**
     * 文件上传错误
     * @param msgId
     * @param filePath
     */
    void fileUploadError(String msgId, String filePath);

    /**
     * 进度
     * @param msgUuid
     * @param percent
     */
    void fileUploadProgress(String msgUuid, int percent);

    /**
     * 所有文件上传完成
     * @param isFinish
     * @param msgId
     */
    void allFileUploadFinish(boolean isFinish, String msgId);
}
