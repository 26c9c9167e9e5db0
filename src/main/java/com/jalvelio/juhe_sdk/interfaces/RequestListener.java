/*
 * Receives either the parsed slot configuration or an error message.
 */
package com.jalvelio.juhe_sdk.interfaces;

import com.jalvelio.juhe_sdk.model.AdRation;

/**
 * 广告配置请求的回调
 */
public interface RequestListener {

    void onSuccess(AdRation response);

    void onError(String error);
}
