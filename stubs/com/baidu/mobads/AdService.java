// Stand-in for the Baidu ad SDK (com.baidu.mobads): an ad service that is not to be had here.
package com.baidu.mobads;

/**
 * The SDK's ad service; the adapters only release it.
 */
public class AdService {

    public void destroy() {
    }
}
