// Stand-in for the Adlib ad SDK: the members the app calls, nothing fetched.
// A plain empty layout.
package com.mocoplex.adlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AdlibAdViewContainer extends LinearLayout {
    public AdlibAdViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
