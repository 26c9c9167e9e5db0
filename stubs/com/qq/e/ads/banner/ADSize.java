// Stand-in for the GDT ad SDK (com.qq.e.ads): an ad service that is not to be had here.
package com.qq.e.ads.banner;

/**
 * Banner sizes a GDT BannerView is built with.
 */
public enum ADSize {
    BANNER
}
