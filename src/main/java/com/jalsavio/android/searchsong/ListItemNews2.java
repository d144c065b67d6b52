/*
 * Holds one video result: icon and btn ints plus source, title, link, thumb and time strings. It
 * implements Parcelable so items can be passed through Intent extras or Bundles. Parcel values are
 * read back by position, so writeToParcel and readFromParcel must keep the same order: one int,
 * five strings, then one int.
 */
package com.jalsavio.android.searchsong;

import android.os.Parcel;
import android.os.Parcelable;

class ListItemNews2 implements Parcelable {
    int icon;
    String source;
    String title;
    String link;
    String thumb;
    String time;
    int btn;


    ListItemNews2(int pIcon, String pSource, String pTitle, String pLink, String pThumb, String pTime, int pBtn) {
        icon = pIcon;
        source = pSource;
        title = pTitle;
        link = pLink;
        thumb = pThumb;
        time = pTime;
        btn = pBtn;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(icon);
        dest.writeString(source);
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(thumb);
        dest.writeString(time);
        dest.writeInt(btn);
    }

    /**
     * Leaves every string null and both ints 0 until the fields are set directly or read from a
     * parcel.
     */
    public ListItemNews2() {
        super();
    }

    public ListItemNews2(Parcel in) {
        super();
        readFromParcel(in);
    }

    /**
     * Rebuilds items through the Parcel constructor; newArray returns a typed array whose slots
     * are all null.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public ListItemNews2 createFromParcel(Parcel in) {
            return new ListItemNews2(in);

        }

        @Override
        public ListItemNews2[] newArray(int size) {

            return new ListItemNews2[size];
        }

    };

    /**
     * Mirrors writeToParcel field for field. Adding a field means changing both methods in the
     * same order.
     */
    private void readFromParcel(Parcel in) {
        icon = in.readInt();
        source = in.readString();
        title = in.readString();
        link = in.readString();
        thumb = in.readString();
        time = in.readString();
        btn = in.readInt();

    }

}
