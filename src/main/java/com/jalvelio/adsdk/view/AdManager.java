/*
 * Holds the state the ad managers share as public fields that subclasses set and read: context,
 * image loader, listener, last request and response, counters and ids. The constructor reads the
 * app id from the manifest meta-data and passes the device's user agent to HttpUtils.
 */
package com.jalvelio.adsdk.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.jalvelio.adsdk.listener.OnAdListener;
import com.jalvelio.adsdk.model.ADRequestModel;
import com.jalvelio.adsdk.model.ADResponseModel;
import com.jalvelio.adsdk.utils.AsyncImageLoader;
import com.jalvelio.adsdk.utils.DeviceUtils;
import com.jalvelio.adsdk.utils.HttpUtils;

/**
 * 开屏、插屏、横幅广告共用的状态
 */
public class AdManager {
    /**
     * 应用id在应用清单中的meta-data名称
     */
    public static final String PID_META_DATA = "JALVELIO_PID";

    public Context mContext;
    public AsyncImageLoader imageLoader;
    public OnAdListener onAdListener;
    public ADResponseModel responseModel;
    public ADRequestModel requestModel;
    // 请求进行中
    public boolean isLoad = false;
    // 请求失败的次数，满10次后不再请求
    public int requestFailCnt = 0;
    // 请求成功的次数
    public int cnt = 0;
    // 应用id
    public String pid;
    // 广告位id
    public String int_id;

    public AdManager(Context context) {
        mContext = context;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or key leaves pid null. String.valueOf is needed because
            // Android stores a numeric meta-data value, say 12345, as an Integer.
            if (info.metaData != null && info.metaData.get(PID_META_DATA) != null) {
                pid = String.valueOf(info.metaData.get(PID_META_DATA));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        HttpUtils.setUserAgent(DeviceUtils.getCurrentUserAgent(context));
    }
}
