/*
 * Holds one shop entry: name, area, address, lat, lon and idx as strings, plus icon and btn ints.
 * Coordinates stay as text, so callers must parse them.
 */
package com.jalsavio.android.searchsong;

class ListItem8 {
    int icon;
    String shopName;
    String area;
    String address;
    String lat;
    String lon;
    String idx;
    int btn;

    ListItem8(int pIcon, String pShop, String pArea, String pAddress, String pLat, String pLon, String pIdx, int pBtn) {
        icon = pIcon;
        shopName = pShop;
        area = pArea;
        address = pAddress;
        lat = pLat;
        lon = pLon;
        idx = pIdx;
        btn = pBtn;
    }

}
