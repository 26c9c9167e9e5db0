/*
 * Holds one ad from the server's list: its images, the click action code and that action's
 * targets, plus three flags that note which reports were already sent. fastjson fills it through
 * the setters when a response is parsed.
 */
package com.jalvelio.adsdk.model;

/**
 * 一条广告
 */
public class ADModel {
    private String aid;     // 广告id
    private String pi;      // 广告图片地址
    private String alogo;   // 广告主logo地址
    private String atext;   // 广告标识图片地址
    private int a;          // 点击动作：1打开网址 2拨打电话 3发送短信 4发送邮件 5下载APK 6打开原网址
    private String cu;      // 点击地址（下载时为APK地址）
    private String ph;      // 电话号码
    private String me;      // 短信、邮件内容
    private String em;      // 邮件地址
    private String an;      // APK文件名
    /**
     * AdBannerManager sets this on the first ad just before it sends that ad's show report.
     */
    private boolean show;   // 已上报展示
    private boolean click;  // 已上报点击
    private boolean down;   // 已上报下载

    /**
     * Accessor names follow the short field names because fastjson matches JSON keys to setter
     * names; renaming setCu to setClickUrl, say, would leave key cu unread.
     */
    public String getAid() { return aid; }
    public void setAid(String aid) { this.aid = aid; }
    public String getPi() { return pi; }
    public void setPi(String pi) { this.pi = pi; }
    public String getAlogo() { return alogo; }
    public void setAlogo(String alogo) { this.alogo = alogo; }
    public String getAtext() { return atext; }
    public void setAtext(String atext) { this.atext = atext; }
    public int getA() { return a; }
    public void setA(int a) { this.a = a; }
    public String getCu() { return cu; }
    public void setCu(String cu) { this.cu = cu; }
    public String getPh() { return ph; }
    public void setPh(String ph) { this.ph = ph; }
    public String getMe() { return me; }
    public void setMe(String me) { this.me = me; }
    public String getEm() { return em; }
    public void setEm(String em) { this.em = em; }
    public String getAn() { return an; }
    public void setAn(String an) { this.an = an; }
    public boolean isShow() { return show; }
    public void setShow(boolean show) { this.show = show; }
    public boolean isClick() { return click; }
    public void setClick(boolean click) { this.click = click; }
    public boolean isDown() { return down; }
    public void setDown(boolean down) { this.down = down; }
}
