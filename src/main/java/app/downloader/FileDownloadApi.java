package app.downloader;

import okhttp3.ResponseBody;

import s.g0.w;
import s.g0.y;

public interface FileDownloadApi {

    /**
     * 获取数据拉取行为
     *
     * @param url 下载链接
     * @return 文件流
     */
    @s.g0.f_2
    @w
    s.d<ResponseBody> downloadFile(@y String url);
}
