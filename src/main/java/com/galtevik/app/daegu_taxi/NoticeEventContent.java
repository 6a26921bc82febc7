/*
 * Holds one notice or event entry: a title, optional body text, an optional drawable id, an
 * optional link, a date string and a read flag. The click handlers pick which screen to open by
 * testing which of image, text and link are set.
 */
package com.galtevik.app.daegu_taxi;

public class NoticeEventContent {
	private int m_nImage;
	private String m_strTitle;
	private String m_strText;
	private String m_strLink;
	private String m_strDateTime;
	private boolean m_bRead;
	
	/**
	 * Fields are first set to defaults and then all overwritten from the arguments. Text and link
	 * must be non-null, because isText and isLink call length() on them.
	 */
	public NoticeEventContent(String strTitle, String strText, int nImage, String strLink, String strDateTime, boolean bRead)
	{
		m_nImage = 0;
		m_strTitle = "";
		m_strText = "";
		m_strLink = "";
		m_strDateTime = "";
		m_bRead = false;
		
		m_strTitle = strTitle;
		m_strText = strText;
		m_nImage = nImage;
		m_strDateTime = strDateTime;
		m_bRead = bRead;
		m_strLink = strLink;
	}
	
	/**
	 * An image id of 0 means the entry has no image.
	 */
	public boolean isImage() { return m_nImage != 0; }
	public boolean isText() { return m_strText.length() > 0; }
	public boolean isLink() { return m_strLink.length() > 0; }
	public void setRead() { m_bRead = true; }
	
	public boolean isRead() { return m_bRead; }
	public int getImage() { return m_nImage; }
	public String getTitle() { return m_strTitle; }
	public String getText() { return m_strText; }
	public String getDateTime() { return m_strDateTime; }
	public String getLink() { return m_strLink; }
}
