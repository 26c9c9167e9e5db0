/*
 * Runs the account registration screen. The user requests a verification code for a phone number,
 * then submits the phone, code, nickname and a password typed twice. onClick sends code requests
 * and registrations to RegisterPresenter after checking input, and it toggles masking on both
 * password fields. A SwipeRefreshLayout with pulling disabled serves as the loading indicator, and
 * onCodeSent starts a one-minute countdown on the code button. onRegisterSuccess builds a dialog
 * whose OK button closes the screen, and onDestroy cancels the countdown timer.
 */
package com.galratec.readword.ui.login;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.view.animation.AnimType;
import com.galratec.readword.R;
import com.galratec.readword.mvp.presenter.RegisterPresenter;
import com.galratec.readword.util.CodeCountDownTimer;
import com.galratec.readword.ui.views.HeadBar;
import com.solrodex.dialog.MessageDialog;
import com.solrodex.mvplib.view.activity.BaseActivity;
import com.solrodex.util.ValidateUtil;
import com.solrodex.view.UITextView;

public class RegisterActivity extends BaseActivity {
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
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etPwd)
    EditText etPwd;
    @Bind(R.id.ivPwd)
    ImageView ivPwd;
    @Bind(R.id.etPwdAgain)
    EditText etPwdAgain;
    @Bind(R.id.ivPwdAgain)
    ImageView ivPwdAgain;
    @Bind(R.id.tvOk)
    UITextView tvOk;
    CodeCountDownTimer countDownTimer;
    /**
     * These hold the last validated form values. checkInput writes all four together only after
     * every check passes, and a code request also writes phone.
     */
    String phone;
    String code;
    String password;
    String name;
    // the password starts masked, as the layout shows it: the eye's first tap unmasks it
    boolean passwordMasked = true;
    /**
     * This flag tracks etPwdAgain separately, so each eye toggles only its own field.
     */
    boolean passwordAgainMasked = true;

    @Override
    public Object initPresenter() {
        return createPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        // Pulling to refresh is disabled, so the spinner appears only when showLoading turns
        // refreshing on.
        swiperefreshlayout.setColorSchemeResources(R.color.dialog);
        swiperefreshlayout.setEnabled(false);
    }

    @Override
    @OnClick({R.id.tvCode, R.id.tvOk, R.id.ivPwd,R.id.ivPwdAgain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCode:
                // The number is stored before it is validated, so an invalid entry still replaces
                // phone; a later registration overwrites it from checkInput.
                phone = etPhone.getText().toString();
                if (!ValidateUtil.isMobile(phone)) {
                    showToast("手机号码输入错误");
                    return;
                }
                ((RegisterPresenter) getPresenter()).sendCode(phone);
                break;
            case R.id.tvOk:
                if (checkInput()) {
                    ((RegisterPresenter) getPresenter()).register(phone, password, code, name);
                }
                break;
            case R.id.ivPwd:
                if (passwordMasked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordMasked = false;
                    // The cursor is put back at the end after the transformation changes, so
                    // further typing appends to the text.
                    etPwd.setSelection(etPwd.getText().toString().length());
                    ivPwd.setImageResource(R.mipmap.icon_eye_on);
                } else {
                    passwordMasked = true;
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwd.setSelection(etPwd.getText().toString().length());
                    ivPwd.setImageResource(R.mipmap.icon_eye_off);
                }
                break;
            case R.id.ivPwdAgain:
                if (passwordAgainMasked) {
                    etPwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordAgainMasked = false;
                    etPwdAgain.setSelection(etPwdAgain.getText().toString().length());
                    ivPwdAgain.setImageResource(R.mipmap.icon_eye_on);
                } else {
                    passwordAgainMasked = true;
                    etPwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwdAgain.setSelection(etPwdAgain.getText().toString().length());
                    ivPwdAgain.setImageResource(R.mipmap.icon_eye_off);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before the activity goes away, since the timer was given
        // tvCode, and the field is nulled so no later call reuses the old timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void initTitleBar() {
        headbar.init(this, "注册账号");
    }

    private boolean checkInput() {
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        String name = etName.getText().toString();
        String password = etPwd.getText().toString();
        String passwordAgain = etPwdAgain.getText().toString();

        if (!ValidateUtil.isMobile(phone)) {
            showToast("手机号码输入错误");
            AnimType.SHAKE.getAnimator().animate(etPhone);
            return false;
        }

        // The code and the nickname only need to be non-empty; their content is not checked here.
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            AnimType.SHAKE.getAnimator().animate(etCode);
            return false;
        }

        if (TextUtils.isEmpty(name)) {
            showToast("请输入昵称");
            AnimType.SHAKE.getAnimator().animate(etName);
            return false;
        }

        if (password.length() < 6) {
            showToast("请输入至少6位密码");
            AnimType.SHAKE.getAnimator().animate(etPwd);
            return false;
        }

        // This check is reached only after the length check. For example, the passwords "abc" and
        // "abd" report the length error, while "abcdef" against "abcdeg" shakes both password
        // fields.
        if (!password.equals(passwordAgain)) {
            showToast("两次密码输入不一致");
            AnimType.SHAKE.getAnimator().animate(etPwd);
            AnimType.SHAKE.getAnimator().animate(etPwdAgain);
            return false;
        }

        this.phone = phone;
        this.code = code;
        this.password = password;
        this.name = name;

        return true;
    }

    public void showLoading(boolean show) {
        // This delegates to the spinner of the refresh layout that initView disabled for pulling.
        swiperefreshlayout.setRefreshing(show);
    }

    public void onCodeSent() {
        showMessage(getResources().getString(R.string.code_success));
        // The timer is made once, with 60,000 ms in total and 1,000 ms ticks; later successful
        // sends restart the same instance instead of creating another.
        if (countDownTimer == null) {
            countDownTimer = new CodeCountDownTimer(60 * 1000, 1000, tvCode);
        }
        countDownTimer.start();
    }

    public void onRegisterSuccess() {
        MessageDialog redPacketDialog = new MessageDialog(this);
        redPacketDialog.setTitle("注册成功");
        redPacketDialog.setMessage("恭喜获得一元红包,");
        // OK closes the screen; onCancel has an empty body, so cancelling leaves the activity
        // open.
        redPacketDialog.setOnDialogBtnListener(new MessageDialog.OnDialogBtnListener() {
            @Override
            public void onOk() {
                closeActivity();
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
