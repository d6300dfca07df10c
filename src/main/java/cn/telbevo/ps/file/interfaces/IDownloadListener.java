package cn.telbevo.ps.file.interfaces;

/**
 * Lifecycle callbacks for one download, each keyed by the download url.
 */
public interface IDownloadListener {
    /**
     * 开始任务
     * @param url
     */
    void onStartTask(String url);

    /**
     * 下载错误
     * @param url
     */
    void onError(String url);

    /**
     * 下载进度
     * @param progress
     */
    void onProgress(String url, long progress);

    /**
     * 下载完成
     * @param url
     */
    void onSuccess(String url);

    /**
     * 停止任务
     * @param url
     */
    void onStopTask(String url);
}
