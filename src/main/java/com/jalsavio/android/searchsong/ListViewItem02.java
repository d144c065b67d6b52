package com.jalsavio.android.searchsong;

/**
 * No setters, so every value is fixed once the constructor has run.
 */
public class ListViewItem02 {

	/**
	 * 기사 Link
	 */
	private String news_link;

	/**
	 * 기사 제목
	 */
	private String news_title;

	/**
	 * 기사 작성자
	 */
	private String news_source;

	/**
	 * 썸네일 이미지
	 */
	private String news_thumb;

	/**
	 * 시간
	 */
	private String news_time;

	/**
	 * 기사 Link를 읽음
	 */
	public String getLink() {
		return news_link;
	}

	/**
	 * 기사 제목을 읽음
	 */
	public String getTitle() {
		return news_title;
	}

	/**
	 * 기사 작성자를 읽음
	 */
	public String getSource() {
		return news_source;
	}

	/**
	 * 썸네일 이미지를 읽음
	 */
	public String getThumb() {
		return news_thumb;
	}

	/**
	 * 시간을 읽음
	 */
	public String getTime() {
		return news_time;
	}

	/**
	 * 구조체 초기화
	 */
	public ListViewItem02(String _news_source, String _news_title, String _news_link, String _news_thumb, String _news_time) {
		// 데이터 객체에 입력 받은 값을 입력한다.
		this.news_link 		= _news_link;
		// The constructor takes source before title and link, which differs from the order the
		// fields are declared in. Callers must follow the parameter order.
		this.news_title 	= _news_title;
		this.news_source 	= _news_source;
		this.news_thumb 	= _news_thumb;
		this.news_time 	= _news_time;
	}
}
