/*
 * Retrofit interface that fetches any full URL as a streamed body, so a large file is read as it
 * arrives rather than held whole in memory.
 */
package app.downloader;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileDownloadApi {

    /**
     * 获取数据拉取行为
     *
     * @param url 下载链接
     * @return 文件流
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);
}
