// Stands in for the WeChat sign-in service, which can't be had here: it hands the app the auth
// code that a run gave it (giveAuthCode), once, and answers cancelled when it has none.
package wechat;

public class WechatSignIn {
    private static String authCode;

    /**
     * The auth code WeChat hands out when its user agrees to sign in to the app.
     */
    public static void giveAuthCode(String code) {
        authCode = code;
    }

    public static void signIn(Listener listener) {
        String code = authCode;
        authCode = null;
        if (code == null) {
            listener.onCancelled();
        } else {
            listener.onAuthorized(code);
        }
    }

    public interface Listener {
        void onAuthorized(String authCode);

        void onCancelled();
    }
}
