// Stand-in for the Facebook Audience Network SDK (5.x): the members the app calls, nothing fetched.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
