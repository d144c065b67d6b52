/*
 * Has the same seven fields as ListItemNews2 but is not Parcelable, so it cannot be placed in an
 * Intent as a Parcelable.
 */
package com.jalsavio.android.searchsong;

class ListItemSong {
    int icon;
    String source;
    String title;
    String link;
    String thumb;
    String time;
    int btn;


    ListItemSong(int pIcon, String pSource, String pTitle, String pLink, String pThumb, String pTime, int pBtn) {
        icon = pIcon;
        source = pSource;
        title = pTitle;
        link = pLink;
        thumb = pThumb;
        time = pTime;
        btn = pBtn;
    }

}
