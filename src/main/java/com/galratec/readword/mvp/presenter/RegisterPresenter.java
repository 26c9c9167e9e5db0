/*
 * Drives the registration form: it asks the server to text a code to a phone, then registers
 * phone, password, code and name. Each request turns on the loading indicator and goes through
 * answer, which ends the loading and then either calls the matching view method or shows the
 * server's message as a toast.
 */
package com.galratec.readword.mvp.presenter;

import com.galratec.readword.ReadWordApplication;
import com.galratec.readword.ui.login.RegisterActivity;
import com.solrodex.mvplib.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BasePresenter<RegisterActivity> {

    public void sendCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        view.showLoading(true);
        // onCodeSent runs only when the server answers success; a failure shows its message
        // instead.
        ReadWordApplication.getAccountService().sendCode(params).enqueue(answer(new Runnable() {
            @Override
            public void run() {
                view.onCodeSent();
            }
        }));
    }

    public void register(String phone, String password, String code, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("code", code);
        params.put("name", name);
        view.showLoading(true);
        ReadWordApplication.getAccountService().register(params).enqueue(answer(new Runnable() {
            @Override
            public void run() {
                view.onRegisterSuccess();
            }
        }));
    }

    /**
     * Ends the loading, then runs onSuccess, or shows the server's message.
     */
    protected ResultCallback answer(final Runnable onSuccess) {
        // Protected so subclasses such as the password reset presenter reuse the same loading and
        // error handling.
        return new ResultCallback() {
            @Override
            public void onSuccess() {
                view.showLoading(false);
                onSuccess.run();
            }

            @Override
            public void onFailed(String msg) {
                view.showLoading(false);
                view.showToast(msg);
            }
        };
    }
}
