/*
 * Holds shared constants and picks the call server address and app code. isTestCallServer chooses
 * between the test and live settings, and getCallServer and getCallAppCode both follow its answer.
 */
package com.galtevik.app.daegu_taxi;

public class GalteVikDefine {
	public static final int JSON_FAIL                = 0;      
	public static final int JSON_SUCCESS             = 1;      
	public static final String RESULT_JSONSUCCESS    = "성공";
	
	public static final boolean TEST_SERVER = false;
	
	public static final int MSG_END_TAXIINFO = 1;
	public static final String TEST_CALLSERVER            = "http://203.0.113.10:9200"; 	// 테스트 콜센터
	public static final String IP_CALLSERVER              = "http://appgw.callserver.example:9200";  // 실데이터
	
	public static boolean isTestCallServer()
	{
		// The condition is the literal false, so this always returns TEST_SERVER, which is false
		// here; BuildConfig.DEBUG is never consulted.
		return false ? (TEST_SERVER || BuildConfig.DEBUG) : TEST_SERVER;
	}
	
	public static String getCallServer()
	{
		return isTestCallServer() ? TEST_CALLSERVER : IP_CALLSERVER;
	}
	
	public static String getCallAppCode()
	{
		return isTestCallServer() ? "YOUR_CALL_APP_CODE" : "YOUR_CALL_APP_CODE";
	}
}
