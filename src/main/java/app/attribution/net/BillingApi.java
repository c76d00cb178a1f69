package app.attribution.net;

import com.ufoto.trafficsource.net.SocialMediaInfo;

import s.g0.f_2;
import s.g0.t;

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
    @f_2("/billing/link/installCall")
    s.d<NetworkResult<SocialMediaInfo>> fetchInstallInfo(@t("packageName") String packageName, @t("platform") int platform);
}
