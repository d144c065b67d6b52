// Stand-in for the Facebook Audience Network SDK (5.x): the members the app calls, nothing fetched.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
