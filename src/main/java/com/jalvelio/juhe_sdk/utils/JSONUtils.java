/*
 * Parses a configuration response and stamps every platform entry with the slot key and suffix, so
 * each entry can later build its lookup strings.
 */
package com.jalvelio.juhe_sdk.utils;

import com.alibaba.fastjson.JSON;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.model.AdModels;

/**
 * 解析广告配置
 */
public class JSONUtils {

    /**
     * 方法概述：解析配置，并给各平台配置记下广告位key和后缀；无法解析时返回null
     */
    public static AdModels getModelByJson(String json, String key, String suffix) {
        try {
            AdModels models = JSON.parseObject(json, AdModels.class);
            // With no object or no p list, nothing is stamped and the result goes back unchanged.
            if (models != null && models.getP() != null) {
                for (AdModel model : models.getP()) {
                    model.setKey(key);
                    model.setSuffix(suffix);
                }
            }
            return models;
        } catch (Exception e) {
            LogUtils.e("getModelByJson " + e.getMessage());
            return null;
        }
    }
}
