/*
 * Creates the single account-server client when the app starts and keeps it in a static field that
 * presenters read through getAccountService. Retrofit builds the client from the AccountService
 * interface, converts bodies with the JSON converter factory and hands each callback to an
 * executor that posts onto the main thread.
 */
package com.galratec.readword;

import android.os.Handler;
import android.os.Looper;

import com.galratec.readword.mvp.model.AccountService;
import com.solrodex.baseapp.BaseApplication;
import com.solrodex.json.JsonConverterFactory;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;

public class ReadWordApplication extends BaseApplication {
    /**
     * Null until initApp has run; it is written only there.
     */
    private static AccountService accountService;

    public static AccountService getAccountService() {
        return accountService;
    }

    /**
     * The account server's address is the string resource account_server. Retrofit answers on
     * the main thread, so the presenters may touch the views.
     */
    @Override
    protected void initApp() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        accountService = new Retrofit.Builder()
                .baseUrl(getString(R.string.account_server))
                .addConverterFactory(JsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build()
                .create(AccountService.class);
    }
}
