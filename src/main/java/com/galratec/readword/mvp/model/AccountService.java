package com.galratec.readword.mvp.model;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The account server. Each request is a JSON object of strings, each answer a Result.
 */
public interface AccountService {
    /**
     * phone: sends an SMS code to it.
     */
    @POST("code")
    Call<Result> sendCode(@Body Map<String, String> params);

    /**
     * phone, code, name, password.
     */
    @POST("register")
    Call<Result> register(@Body Map<String, String> params);

    /**
     * phone, password.
     */
    @POST("login")
    Call<Result> login(@Body Map<String, String> params);

    /**
     * phone, code, password: sets a new password.
     */
    @POST("password")
    Call<Result> resetPassword(@Body Map<String, String> params);

    /**
     * authCode: the WeChat sign-in's auth code.
     */
    @POST("wechat")
    Call<Result> loginByWechat(@Body Map<String, String> params);
}
