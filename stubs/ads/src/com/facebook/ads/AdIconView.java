// Stand-in for the Facebook Audience Network SDK (5.x): the members the app calls, nothing fetched.
// A plain empty layout.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AdIconView extends LinearLayout {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
