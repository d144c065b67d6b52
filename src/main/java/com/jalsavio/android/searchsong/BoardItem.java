/*
 * Immutable holder of six strings (shop, area, address, lat, lng, idx), set once in the
 * constructor and read back only through getters; nothing is parsed or validated, so coordinates
 * stay as text.
 */
package com.jalsavio.android.searchsong;

public class BoardItem {
    private String shop;
    private String area;
    private String address;
    private String lat;
    private String lng;
    private String idx;

    public String getShop(){return shop;}
    public String getArea(){return area;}
    public String getAddress(){return address;}
    public String getLat(){return lat;}
    public String getLng(){return lng;}
    public String getIdx(){return idx;}

    public BoardItem(String _shop, String _area, String _address, String _lat, String _lng, String _idx){
        shop = _shop;
        area = _area;
        address = _address;
        lat = _lat;
        lng = _lng;
        idx = _idx;
    }
}
