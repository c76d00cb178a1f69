package app.attribution;

/**
 * 获取流量信息后刷新
 **/
public interface AttributionListener {

    /**
     * 获取流量来源信息 后不同的处理逻辑
     *
     * @param bean 渠道信息
     */
    void onAttribution(AttributionBean bean);
}
