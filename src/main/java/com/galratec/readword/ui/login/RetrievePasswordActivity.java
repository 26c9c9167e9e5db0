package com.galratec.readword.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.view.animation.AnimType;
import com.galratec.readword.R;
import com.galratec.readword.mvp.presenter.RetrievePasswordPresenter;
import com.solrodex.util.ValidateUtil;

/**
 * Password reset on the registration form without name and confirmation: the send-code button,
 * its countdown and the eye work as there. OK passes phone, code and the new password to
 * RetrievePasswordPresenter.
 */
public class RetrievePasswordActivity extends RegisterActivity {

    /**
     * This must be a RetrievePasswordPresenter, because onClick and resetPassword both cast to
     * these types.
     */
    @Override
    public Object initPresenter() {
        return new RetrievePasswordPresenter();
    }

    @Override
    protected void initTitleBar() {
        headbar.init(this, "找回密码");
    }

    @Override
    public void initView() {
        super.initView();
        etName.setVisibility(View.GONE);
        ((View) etPwdAgain.getParent()).setVisibility(View.GONE);
        tvOk.setText("确定");
    }

    @Override
    public void onClick(View view) {
        // Every click except OK keeps the registration handling, so the send-code button,
        // countdown and eye stay unchanged.
        if (view.getId() != R.id.tvOk) {
            super.onClick(view);
            return;
        }
        // Rules in order: phone, code, password length; the first failing field shakes.
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        String password = etPwd.getText().toString();
        if (!ValidateUtil.isMobile(phone)) {
            showToast("手机号码输入错误");
            AnimType.SHAKE.getAnimator().animate(etPhone);
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            AnimType.SHAKE.getAnimator().animate(etCode);
        } else if (password.length() < 6) {
            showToast("请输入至少6位密码");
            AnimType.SHAKE.getAnimator().animate(etPwd);
        } else {
            ((RetrievePasswordPresenter) getPresenter()).resetPassword(phone, code, password);
        }
    }

    /**
     * The presenter calls this only after the server confirms. Closing the form sends the user off
     * to sign in with the new password.
     */
    public void onPasswordReset() {
        showToast("密码已修改,请重新登录");
        closeActivity();
    }
}
