// Stand-in for the GDT ad SDK (com.qq.e.ads): an ad service that is not to be had here.
package com.qq.e.ads.interstitial;

/**
 * Events of a GDT interstitial; a click and a close need no handling.
 */
public abstract class AbstractInterstitialADListener {

    public abstract void onNoAD(int errorCode);

    public abstract void onADReceive();

    public void onADClicked() {
    }

    public void onADClosed() {
    }
}
