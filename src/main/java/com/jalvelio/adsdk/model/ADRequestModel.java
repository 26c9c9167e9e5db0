/*
 * Gathers the slot, app id, ad type and device details that each ad request and report sends, once
 * at construction. RequestParamUtils reads them through the getters and puts each under its short
 * key; there are no setters.
 */
package com.jalvelio.adsdk.model;

import android.content.Context;

import com.jalvelio.adsdk.utils.DeviceUtils;
import com.jalvelio.adsdk.utils.ScreenUtils;

/**
 * 广告请求的参数：广告位、应用id、广告类型（1横幅 2插屏 6开屏）和设备信息
 */
public class ADRequestModel {
    private String slotId;
    private String pid;
    /**
     * 1 for a banner, as AdBannerManager passes.
     */
    private int adType;
    private String dn;   // 设备型号
    private String db;   // 设备品牌
    private int ov;      // 系统版本
    private int sw;      // 屏幕宽度
    private String sn;   // IMEI
    private String sim;  // IMSI
    private String aid;  // ANDROID_ID
    private String cr;   // 运营商
    private String pn;   // 应用包名

    /**
     * All device values are read here only, so a reused instance keeps the screen width from the
     * moment it was built, even after a rotation.
     */
    public ADRequestModel(Context context, String slotId, String pid, int adType) {
        this.slotId = slotId;
        this.pid = pid;
        this.adType = adType;
        dn = DeviceUtils.getDeviceNo();
        db = DeviceUtils.getDeviceBrand();
        ov = DeviceUtils.getDeviceSDK_INT();
        sw = ScreenUtils.getScreenWidth(context);
        sn = DeviceUtils.getIMEI(context);
        sim = DeviceUtils.getIMSI(context);
        aid = DeviceUtils.getAid(context);
        cr = DeviceUtils.getNetWorkOperator(context);
        // The app's own package name, sent as pn.
        pn = context.getPackageName();
    }

    public String getSlotId() { return slotId; }
    public String getPid() { return pid; }
    public int getAdType() { return adType; }
    public String getDn() { return dn; }
    public String getDb() { return db; }
    public int getOv() { return ov; }
    public int getSw() { return sw; }
    public String getSn() { return sn; }
    public String getSim() { return sim; }
    public String getAid() { return aid; }
    public String getCr() { return cr; }
    public String getPn() { return pn; }
}
