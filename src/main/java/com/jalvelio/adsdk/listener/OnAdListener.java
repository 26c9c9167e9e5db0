package com.jalvelio.adsdk.listener;

/**
 * 广告事件回调
 */
public interface OnAdListener {
    /** 发出广告请求 */
    void onRequest();

    /** 广告请求成功 */
    void onSuccess();

    /** 广告请求失败 */
    void onFailure(String message);

    /** 广告展示 */
    void onShow();

    /** 广告点击，clickType为广告的动作类型 */
    void onClick(int clickType);

    /** 广告关闭 */
    void onClose();

    /** APK下载完成 */
    void downloadSuccess();
}
