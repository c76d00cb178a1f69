package app.attribution.net;

import com.ufoto.trafficsource.net.SocialMediaInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 计费请求接口
 **/
public interface BillingApi {

    /**
     * 获取渠道投放来源
     *
     * @param packageName 包名
     * @param platform    渠道平台
     * @return 渠道信息
     */
    @GET("/billing/link/installCall")
    Call<NetworkResult<SocialMediaInfo>> fetchInstallInfo(@Query("packageName") String packageName, @Query("platform") int platform);
}
