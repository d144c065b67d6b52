// Stand-in for the Facebook Audience Network SDK (5.x): the members the app calls, nothing fetched.
package com.facebook.ads;

public class AdError {
    public String getErrorMessage() {
        return "";
    }
}
