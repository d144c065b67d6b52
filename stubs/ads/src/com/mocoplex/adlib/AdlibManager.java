// Stand-in for the Adlib ad SDK: the members the app calls, nothing fetched.
package com.mocoplex.adlib;

import android.app.Activity;

public class AdlibManager {
    public AdlibManager(String key) {
    }

    public void onCreate(Activity activity) {
    }

    public void setAdlibTestMode(boolean testMode) {
    }

    public void bindAdsContainer(AdlibAdViewContainer container) {
    }
}
