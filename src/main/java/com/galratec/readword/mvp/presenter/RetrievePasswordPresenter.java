package com.galratec.readword.mvp.presenter;

import com.galratec.readword.ReadWordApplication;
import com.galratec.readword.ui.login.RetrievePasswordActivity;
import com.solrodex.mvplib.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class RetrievePasswordPresenter extends BasePresenter<RetrievePasswordActivity> {

    public void sendCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        view.showLoading(true);
        ReadWordApplication.getAccountService().sendCode(params).enqueue(new ResultCallback() {
            @Override
            public void onSuccess() {
                view.showLoading(false);
                view.onCodeSent();
            }

            @Override
            public void onFailed(String msg) {
                view.showLoading(false);
                view.showToast(msg);
            }
        });
    }

    /**
     * Sets a new password for the phone, if the code is the one the server sent to it.
     */
    public void resetPassword(String phone, String code, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        view.showLoading(true);
        ReadWordApplication.getAccountService().resetPassword(params).enqueue(new ResultCallback() {
            @Override
            public void onSuccess() {
                view.showLoading(false);
                view.onPasswordReset();
            }

            @Override
            public void onFailed(String msg) {
                view.showLoading(false);
                view.showToast(msg);
            }
        });
    }
}
