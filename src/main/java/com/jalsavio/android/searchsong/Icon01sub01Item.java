/*
 * Immutable holder of four strings (song number, title, singer, gasa) set in the constructor and
 * exposed through getters only.
 */
package com.jalsavio.android.searchsong;

public class Icon01sub01Item{
	private String songno;
	private String songtitle;
	private String singer;
	private String gasa;

	public String getSongNo(){return songno;}
	public String getSongTitle(){return songtitle;}
	public String getSinger(){return singer;}
	public String getGasa(){return gasa;}

	public Icon01sub01Item(String _songno, String _songtitle, String _singer, String _gasa){
		songno = _songno;
		songtitle = _songtitle;
		singer = _singer;
		gasa = _gasa;
	}

}
