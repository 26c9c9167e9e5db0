/*
 * Runs one GET in the AsyncTask background and hands the body to the callback on the main thread.
 */
package com.jalvelio.adsdk.utils;

import android.os.AsyncTask;

/**
 * 后台执行GET请求，结果在主线程交给回调
 */
class DoGetTask extends AsyncTask<String, Void, String> {
    private final HttpUtils.CallBack callBack;

    DoGetTask(HttpUtils.CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected String doInBackground(String... params) {
        return HttpUtils.doGet(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        // A null callback is allowed; the result is then dropped.
        if (callBack != null) {
            callBack.onRequestComplete(result);
        }
    }
}
