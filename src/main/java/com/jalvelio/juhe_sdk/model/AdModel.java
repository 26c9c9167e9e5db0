/*
 * A bean for one platform entry in a slot's configuration. JSON parsing fills it, key and suffix
 * are set afterwards, and two lookup strings are derived from them by concatenation.
 */
package com.jalvelio.juhe_sdk.model;

/**
 * 一个广告平台的配置：平台名、权重、应用ID、广告位ID、上报ID
 * key为广告位，suffix为广告类型后缀(_banner、_instl、_native、_spread)
 */
public class AdModel {
    private String na;
    private int pr;
    private String pid;
    private String sid;
    private int aid;
    private String key;
    /**
     * Has no getter; it is read only through the two concatenations below.
     */
    private String suffix;

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public int getPr() {
        return pr;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * 广告位加后缀，如 slot_banner
     */
    public String getKeySuffix() {
        // A null part becomes the text "null": key "slot" with no suffix set gives "slotnull".
        return key + suffix;
    }

    /**
     * 平台名加后缀，如 baidu_banner，用于查找适配器
     */
    public String getNaSuffix() {
        // Must equal a string registered in AdViewAdRegistry for an adapter class to be found.
        return na + suffix;
    }
}
