// Stand-in for the Google Mobile Ads SDK (play-services-ads before 20): the members the app calls, nothing fetched.
package com.google.android.gms.ads;

public class AdSize {
    public AdSize(int width, int height) {
    }
}
