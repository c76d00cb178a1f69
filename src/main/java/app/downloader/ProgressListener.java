package app.downloader;

/**
 * 内部文件下载回调.
 **/
public interface ProgressListener {

    /**
     * 内容下载开始
     */
    void onStart();

    /**
     * 内容下载进度.
     *
     * @param progress 进度
     */
    void onProgress(int progress);

    /**
     * 消息处理
     *
     * @param msg err
     */
    void onMessage(String msg);

    /**
     * 下载结果
     *
     * @param path 下载文件路径
     */
    void onResult(String path);
}
