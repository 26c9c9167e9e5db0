// Stand-in for the GDT ad SDK (com.qq.e.ads): an ad service that is not to be had here.
package com.qq.e.ads.banner;

/**
 * Events of a GDT banner; a click needs no handling.
 */
public abstract class AbstractBannerADListener {

    public abstract void onNoAD(int errorCode);

    public abstract void onADReceiv();

    public void onADClicked() {
    }
}
