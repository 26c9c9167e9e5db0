package com.galratec.readword.mvp.presenter;

import com.galratec.readword.mvp.model.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns the account server's answer into onSuccess, or onFailed with the message to show. A
 * request that gets no answer fails too.
 */
public abstract class ResultCallback implements Callback<Result> {

    @Override
    public void onResponse(Call<Result> call, Response<Result> response) {
        // body() is null for a non-2xx status or an empty body. Both cases show the server-error
        // text.
        Result result = response.body();
        if (result != null && result.success) {
            onSuccess();
        } else {
            onFailed(result != null ? result.msg : "服务器出错,请重试");
        }
    }

    @Override
    public void onFailure(Call<Result> call, Throwable t) {
        // A timeout, a missing connection or an unparseable body lands here and shows the network
        // text.
        onFailed("网络连接失败,请重试");
    }

    public abstract void onSuccess();

    public abstract void onFailed(String msg);
}
