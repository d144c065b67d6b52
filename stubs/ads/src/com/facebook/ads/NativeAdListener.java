// Stand-in for the Facebook Audience Network SDK (5.x): the members the app calls, nothing fetched.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    default void onMediaDownloaded(Ad ad) {
    }
}
