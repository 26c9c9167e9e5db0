package com.galratec.readword.ui.login;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.view.animation.AnimType;
import com.galratec.readword.R;
import com.galratec.readword.mvp.presenter.RetrievePasswordPresenter;
import com.galratec.readword.util.CodeCountDownTimer;
import com.galratec.readword.ui.views.HeadBar;
import com.solrodex.mvplib.view.activity.BaseActivity;
import com.solrodex.util.ValidateUtil;
import com.solrodex.view.UITextView;

/**
 * Password reset: sends an SMS code to the phone, then passes phone, code and the new password to
 * RetrievePasswordPresenter.
 */
public class RetrievePasswordActivity extends BaseActivity {
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swiperefreshlayout;
    @Bind(R.id.headbar)
    HeadBar headbar;
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.etCode)
    EditText etCode;
    @Bind(R.id.tvCode)
    UITextView tvCode;
    @Bind(R.id.etPwd)
    EditText etPwd;
    CodeCountDownTimer countDownTimer;

    @Override
    public Object initPresenter() {
        return new RetrievePasswordPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    protected void initTitleBar() {
        headbar.init(this, "找回密码");
    }

    @Override
    public void initView() {
        swiperefreshlayout.setColorSchemeResources(R.color.dialog);
        swiperefreshlayout.setEnabled(false);
    }

    @Override
    @OnClick({R.id.tvCode, R.id.tvOk})
    public void onClick(View view) {
        String phone = etPhone.getText().toString();
        if (!ValidateUtil.isMobile(phone)) {
            showToast("手机号码输入错误");
            AnimType.SHAKE.getAnimator().animate(etPhone);
            return;
        }
        switch (view.getId()) {
            case R.id.tvCode:
                ((RetrievePasswordPresenter) getPresenter()).sendCode(phone);
                break;
            case R.id.tvOk:
                String code = etCode.getText().toString();
                String password = etPwd.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    AnimType.SHAKE.getAnimator().animate(etCode);
                } else if (password.length() < 6) {
                    showToast("请输入至少6位密码");
                    AnimType.SHAKE.getAnimator().animate(etPwd);
                } else {
                    ((RetrievePasswordPresenter) getPresenter()).resetPassword(phone, code, password);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    public void showLoading(boolean show) {
        swiperefreshlayout.setRefreshing(show);
    }

    public void onCodeSent() {
        showMessage(getResources().getString(R.string.code_success));
        if (countDownTimer == null) {
            countDownTimer = new CodeCountDownTimer(60 * 1000, 1000, tvCode);
        }
        countDownTimer.start();
    }

    public void onPasswordReset() {
        showToast("密码已修改,请重新登录");
        closeActivity();
    }
}
