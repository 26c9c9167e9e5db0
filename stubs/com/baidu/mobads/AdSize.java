// Stand-in for the Baidu ad SDK (com.baidu.mobads): an ad service that is not to be had here.
package com.baidu.mobads;

/**
 * Banner sizes a Baidu AdView is built with.
 */
public enum AdSize {
    Banner
}
