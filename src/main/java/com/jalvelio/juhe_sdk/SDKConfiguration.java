/*
 * A mutable settings holder with public fields; each enum field defaults to its first constant.
 */
package com.jalvelio.juhe_sdk;

/**
 * 聚合SDK的全局配置，由各管理类的init传入
 */
public class SDKConfiguration {

    /**
     * 横幅广告尺寸：自适应、屏幕宽度(高为宽的1/6.4)、480x75dp、729x90dp
     */
    public enum AdSize {
        SIZE_AUTO, SIZE_SCREEN_WIDTH, SIZE_480X75, SIZE_729X90
    }

    /**
     * 广点通横幅尺寸：自适应、高50dp
     */
    public enum AdGdtSize {
        SIZE_AUTO, SIZE_50DP
    }

    /**
     * 横幅是否显示关闭按钮
     */
    public enum BannerSwitcher {
        DEFAULT, CANCLOSED
    }

    /**
     * 插屏展示方式：UNSPECIFIED由showAd展示，USERCONTROL到达即展示
     */
    public enum InstlControlMode {
        UNSPECIFIED, USERCONTROL
    }

    /**
     * Has no default and stays null until the caller sets it.
     */
    public String appKey;
    public AdSize adSize = AdSize.SIZE_AUTO;
    public AdGdtSize adGdtSize = AdGdtSize.SIZE_AUTO;
    public BannerSwitcher bannerSwitcher = BannerSwitcher.DEFAULT;
    public InstlControlMode instlControlMode = InstlControlMode.UNSPECIFIED;
}
