/*
 * Names the two kinds of server request.
 */
package com.jalvelio.juhe_sdk;

public class Constant {

    /**
     * 请求类型：获取广告配置、上报展示或点击
     */
    public enum REQUEST_TYPE {
        INIT_AD, REPORT_AD
    }
}
