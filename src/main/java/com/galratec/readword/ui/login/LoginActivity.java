/*
 * Runs the phone-and-password login screen, whose layout getLayoutId names as activity_login.
 * initView prepares a loading dialog, and onClick routes taps to login, registration, password
 * retrieval, WeChat login, or the password eye toggle. A login tap goes through checkInput, which
 * copies the entered values into account and password only when they pass, and then passes them to
 * LoginPresenter. showLoading, onLoginSuccess and onLoginFailed are public, so outside code can
 * drive the dialog and report the login result.
 */
package com.galratec.readword.ui.login;

import android.graphics.Paint;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.view.animation.AnimType;
import com.galratec.readword.R;
import com.galratec.readword.mvp.presenter.LoginPresenter;
import com.galratec.readword.ui.views.HeadBar;
import com.solrodex.dialog.LoadingDialog;
import com.solrodex.mvplib.view.activity.BaseActivity;
import com.solrodex.util.ValidateUtil;
import com.solrodex.view.UIImageView;
import com.solrodex.view.UITextView;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.headbar)
    HeadBar headBar;
    @Bind(R.id.etAccount)
    EditText etAccount;
    @Bind(R.id.etPwd)
    EditText etPwd;
    @Bind(R.id.tvForget)
    UITextView tvForget;
    @Bind(R.id.ivPwd)
    UIImageView ivPwd;
    LoadingDialog loadingDialog;
    /**
     * These are written only by a successful checkInput and read by the login call right after it,
     * so they always hold the last validated input.
     */
    String account;
    String password;
    // the password starts masked, as the layout shows it: the eye's first tap unmasks it
    boolean passwordMasked = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public Object initPresenter() {
        return createPresenter();
    }

    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initTitleBar() {
        headBar.setTitle("登录");
        headBar.setBackListener(new HeadBar2Activity.HeadBarBackListener() {
            @Override
            public void onBack() {
                closeActivity();
            }

            @Override
            public void onMegBtnBarListen() {

            }

            @Override
            public void onMegBtnBarListen1() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    public void initView() {
        // The dialog is created here, so showLoading calls made before initView find it null and
        // do nothing.
        loadingDialog = new LoadingDialog(context, false);
        tvForget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    @OnClick({R.id.tvForget, R.id.tvRegister, R.id.tvLogin, R.id.ivPwd,R.id.tvLoginWx})
    public void onClick(View view) {
        // A true isFastClick result drops the tap before any case is handled, on top of the
        // binder's own debouncing.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvLogin:
                if (checkInput()) {
                    ((LoginPresenter) getPresenter()).login(account, password);
                }
                break;
            case R.id.tvRegister:
                openActivity(RegisterActivity.class, view);
                break;
            case R.id.tvForget:
                openActivity(RetrievePasswordActivity.class, view);
                break;
            case R.id.ivPwd:
                if (passwordMasked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordMasked = false;
                    // Changing the transformation method can move the cursor, so both branches put
                    // it back after the last character.
                    etPwd.setSelection(etPwd.getText().toString().length());
                    ivPwd.setImageResource(R.mipmap.icon_eye_on);
                } else {
                    passwordMasked = true;
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwd.setSelection(etPwd.getText().toString().length());
                    ivPwd.setImageResource(R.mipmap.icon_eye_off);
                }
                break;
            case R.id.tvLoginWx:
                ((LoginPresenter) getPresenter()).loginByWechat();
                break;
        }
    }

    private boolean checkInput() {
        String account = etAccount.getText().toString();
        String password = etPwd.getText().toString();

        // The checks run in order and the first failure returns, so each tap shows at most one
        // toast and shakes at most one field.
        if (!ValidateUtil.isMobile(account)) {
            showToast("手机号码输入错误");
            AnimType.SHAKE.getAnimator().animate(etAccount);
            return false;
        }

        // Only the length is checked. For example, a five-character password is rejected and any
        // six-character password passes.
        if (password.length() < 6) {
            showToast("请输入6位密码");
            AnimType.SHAKE.getAnimator().animate(etPwd);
            return false;
        }

        this.account = account;
        this.password = password;

        return true;
    }

    public void showLoading(boolean show) {
        if (show) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            if (loadingDialog != null) {
                // Dismissal waits 300 ms. new Handler() binds to the calling thread's Looper, so
                // this branch must be called from a thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                }, 300);
            }
        }
    }

    public void onLoginSuccess() {
        closeActivity();
    }

    public void onLoginFailed() {
        showToast("登录失败,请重试");
    }
}
