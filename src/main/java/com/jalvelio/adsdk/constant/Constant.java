/*
 * Holds the request kinds the ad code sends: an ad request and three reports.
 */
package com.jalvelio.adsdk.constant;

public class Constant {
    /**
     * 请求类型：广告请求、展示上报、点击上报、下载上报
     */
    public enum REQUEST_TYPE {
        INIT_AD, SHOW_REPORT_AD, CLICK_REPORT_AD, DOWNLOAD_REPORT_AD
    }
}
