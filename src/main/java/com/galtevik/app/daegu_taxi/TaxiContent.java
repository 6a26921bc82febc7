/*
 * Holds one taxi service: the logo resource id, the display name, the phone number and the package
 * name of its app. An empty package name means the service has no app, and MainActivity dials the
 * number after adding a "tel:" prefix.
 */
package com.galtevik.app.daegu_taxi;

public class TaxiContent {
	private int m_nImage;
	private String m_strName;
	private String m_strNumber;
	private String m_strPackageName;
	
	/**
	 * Defaults are overwritten at once by the arguments. The package name must be non-null,
	 * because callers check its length.
	 */
	public TaxiContent(int nImage, String strName, String strNumber, String strPackageName)
	{
		m_nImage = 0;
		m_strName = "";
		m_strNumber = "";
		m_strPackageName = "";
		
		m_nImage = nImage;
		m_strName = strName;
		m_strNumber = strNumber;
		m_strPackageName = strPackageName;
	}
	
	public int getImage() { return m_nImage; }
	public String getName() { return m_strName; }
	public String getNumber() { return m_strNumber; }
	public String getPackageName() { return m_strPackageName; }
	
	public void setImage(int nImage) { m_nImage = nImage; }
	public void setName(String strName) { m_strName = strName; }
	public void setNumber(String strNumber) { m_strNumber = strNumber; }
	public void setPackageName(String strPackageName) { m_strPackageName = strPackageName; }
}
