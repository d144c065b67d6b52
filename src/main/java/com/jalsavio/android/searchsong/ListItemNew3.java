/*
 * Holds one song row: two ints, icon and btn, plus number, title, singer and gasa strings, all set
 * once by the constructor.
 */
package com.jalsavio.android.searchsong;

class ListItemNew3 {
   int icon;
    String song_no;
    String song_title;
    String singer;
    String gasa;
    int btn;

    ListItemNew3(int pIcon, String pSongNo, String pSongTitle, String pSinger, String pGasa, int pBtn) {
        icon = pIcon;
        song_no = pSongNo;
        song_title = pSongTitle;
        singer = pSinger;
        gasa = pGasa;
        btn = pBtn;
    }

}
