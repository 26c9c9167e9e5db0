/*
 * A bean for the configuration response: a code, a message and the platform list, filled by
 * JSON.parseObject.
 */
package com.jalvelio.juhe_sdk.model;

import java.util.List;

/**
 * 广告配置请求的返回：code为0时p为各平台配置
 */
public class AdModels {
    private int code;
    private String message;
    /**
     * Stays null when the response has no p field; JSONUtils checks for that before use.
     */
    private List<AdModel> p;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<AdModel> getP() {
        return p;
    }

    public void setP(List<AdModel> p) {
        this.p = p;
    }
}
