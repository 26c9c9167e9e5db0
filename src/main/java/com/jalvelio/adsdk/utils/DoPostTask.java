/*
 * Reuses DoGetTask's callback delivery and swaps only the background step for a POST.
 */
package com.jalvelio.adsdk.utils;

/**
 * 后台执行POST请求（参数：地址、请求体），结果在主线程交给回调
 */
class DoPostTask extends DoGetTask {

    DoPostTask(HttpUtils.CallBack callBack) {
        super(callBack);
    }

    @Override
    protected String doInBackground(String... params) {
        return HttpUtils.doPost(params[0], params[1]);
    }
}
