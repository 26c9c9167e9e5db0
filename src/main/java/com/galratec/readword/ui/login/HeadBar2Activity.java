package com.galratec.readword.ui.login;

/**
 * What the head bar tells its activity.
 */
public class HeadBar2Activity {

    /**
     * HeadBar calls only onBack. HeadBar.init fills the other two methods with empty bodies.
     */
    public interface HeadBarBackListener {
        /**
         * The back key was clicked.
         */
        void onBack();

        /**
         * The first message button was clicked.
         */
        void onMegBtnBarListen();

        /**
         * The second message button was clicked.
         */
        void onMegBtnBarListen1();
    }
}
