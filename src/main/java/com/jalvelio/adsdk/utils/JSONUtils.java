/*
 * Parses an ad response with fastjson. Any parse exception becomes a logged message and a null
 * result, so callers only check for null.
 */
package com.jalvelio.adsdk.utils;

import com.alibaba.fastjson.JSON;
import com.jalvelio.adsdk.model.ADResponseModel;

/**
 * 解析广告请求的返回
 */
public class JSONUtils {

    /**
     * 把返回的json转成ADResponseModel，解析失败时返回null
     */
    public static ADResponseModel getModelByJson(String json) {
        try {
            return JSON.parseObject(json, ADResponseModel.class);
        } catch (Exception e) {
            LogUtils.i("json error====" + e.getMessage());
            return null;
        }
    }
}
