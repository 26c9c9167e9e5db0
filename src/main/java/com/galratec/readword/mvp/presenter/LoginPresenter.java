/*
 * Signs the user in, either with phone and password or with a WeChat auth code, and reports the
 * outcome to LoginActivity. Both paths turn on the loading indicator, enqueue the request and end
 * in LoginCallback, which turns it off and calls onLoginSuccess or onLoginFailed.
 */
package com.galratec.readword.mvp.presenter;

import com.galratec.readword.ReadWordApplication;
import com.galratec.readword.ui.login.LoginActivity;
import com.solrodex.mvplib.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import wechat.WechatSignIn;

public class LoginPresenter extends BasePresenter<LoginActivity> {

    public void login(String account, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", account);
        params.put("password", password);
        view.showLoading(true);
        // Returns at once; the answer comes later on the main thread through the application's
        // callback executor.
        ReadWordApplication.getAccountService().login(params).enqueue(new LoginCallback());
    }

    /**
     * Asks WeChat for an auth code, then signs in the account bound to it. A sign-in the user
     * cancels in WeChat is a failed login.
     */
    public void loginByWechat() {
        WechatSignIn.signIn(new WechatSignIn.Listener() {
            @Override
            public void onAuthorized(String authCode) {
                Map<String, String> params = new HashMap<>();
                params.put("authCode", authCode);
                view.showLoading(true);
                ReadWordApplication.getAccountService().loginByWechat(params).enqueue(new LoginCallback());
            }

            @Override
            public void onCancelled() {
                view.onLoginFailed();
            }
        });
    }

    /**
     * Shared by both login paths. On failure the server's message is dropped, and the view only
     * learns that the login failed.
     */
    private class LoginCallback extends ResultCallback {
        @Override
        public void onSuccess() {
            view.showLoading(false);
            view.onLoginSuccess();
        }

        @Override
        public void onFailed(String msg) {
            view.showLoading(false);
            view.onLoginFailed();
        }
    }
}
