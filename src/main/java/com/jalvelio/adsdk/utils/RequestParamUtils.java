/*
 * Builds the ordered parameter map for an ad request or a report from the request model, adding
 * the ad's id for reports.
 */
package com.jalvelio.adsdk.utils;

import com.jalvelio.adsdk.constant.Constant;
import com.jalvelio.adsdk.model.ADModel;
import com.jalvelio.adsdk.model.ADRequestModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 组装广告请求和上报的参数
 */
public class RequestParamUtils {

    /**
     * @param model   广告位和设备信息
     * @param adModel 上报的广告，请求广告时为null
     * @param type    请求类型
     * @param t       请求广告时为已成功请求的次数，上报时为广告返回的编号
     */
    public static Map<String, Object> getParams(ADRequestModel model, ADModel adModel, Constant.REQUEST_TYPE type, int t) {
        // LinkedHashMap keeps the keys in the order they are put here.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        // For each report type adModel must be non-null, or getAid throws; for INIT_AD it is not
        // read.
        if (type != Constant.REQUEST_TYPE.INIT_AD) {
            params.put("id", adModel.getAid());
        }
        params.put("t", t);
        params.put("as", model.getSlotId());
        params.put("at", model.getAdType());
        params.put("pid", model.getPid());
        params.put("dn", model.getDn());
        params.put("db", model.getDb());
        params.put("os", "android");
        params.put("ov", model.getOv());
        params.put("sw", model.getSw());
        params.put("sn", model.getSn());
        params.put("sim", model.getSim());
        params.put("aid", model.getAid());
        params.put("cr", model.getCr());
        params.put("pn", model.getPn());
        return params;
    }
}
