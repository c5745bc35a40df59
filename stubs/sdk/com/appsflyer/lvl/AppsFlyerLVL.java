/*
 * Stand-in for AppsFlyer's licence-verification add-on (com.appsflyer.lvl), which no registry serves. The AppsFlyer
 * SDK calls checkLicense when it starts. This stand-in is a licence server that always refuses: it answers every
 * check with onLvlFailure and verifies nothing.
 */
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    private AppsFlyerLVL() {
    }

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("licence check refused (stand-in)"));
    }
}
