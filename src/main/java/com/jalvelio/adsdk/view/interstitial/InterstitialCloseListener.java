/*
 * Close-button handler for the interstitial dialog. It dismisses the dialog and calls onClose only
 * when the dialog is showing, so a repeat tap reports no second close; exceptions are printed and
 * swallowed.
 */
package com.jalvelio.adsdk.view.interstitial;

import android.view.View;

class InterstitialCloseListener implements View.OnClickListener {
    final InterstitialAdManager manager;

    InterstitialCloseListener(InterstitialAdManager adManager) {
        manager=adManager;
    }

    @Override
    public void onClick(View v) {
        try {
            if (manager.getDialog() != null && manager.getDialog().isShowing()) {
                manager.getDialog().dismiss();

                if(manager.onAdListener!=null){
                    manager.onAdListener.onClose();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
