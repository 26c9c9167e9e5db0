// Stand-in for the Baidu ad SDK (com.baidu.mobads): an ad service that is not to be had here.
package com.baidu.mobads;

import org.json.JSONObject;

/**
 * Events of a Baidu banner.
 */
public interface AdViewListener {

    void onAdReady(AdView adView);

    void onAdShow(JSONObject info);

    void onAdClick(JSONObject info);

    void onAdFailed(String reason);

    void onAdSwitch();

    void onAdClose(JSONObject info);
}
