package com.galratec.readword.mvp.presenter;

import com.galratec.readword.ReadWordApplication;
import com.galratec.readword.ui.login.RetrievePasswordActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The registration presenter's code sending, plus the password reset.
 */
public class RetrievePasswordPresenter extends RegisterPresenter {

    /**
     * Sets a new password for the phone, if the code is the one the server sent to it.
     */
    public void resetPassword(String phone, String code, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        view.showLoading(true);
        // The cast holds only while RetrievePasswordActivity creates this presenter. Its
        // initPresenter is the one that returns it.
        ReadWordApplication.getAccountService().resetPassword(params).enqueue(answer(new Runnable() {
            @Override
            public void run() {
                ((RetrievePasswordActivity) view).onPasswordReset();
            }
        }));
    }
}
