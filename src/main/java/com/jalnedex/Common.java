/*
 * Holds the app's static settings: ad identifiers, numeric IDs, mode switches and server
 * endpoints. RUN_MODE is used as an index into the two-entry address arrays, so 0 picks the first
 * entry and 1 the second. The ad and module flags start at -1 and fall back to their defaults
 * until something stores a positive value. textException is a shared holder for text set and read
 * through its accessors.
 */
package com.jalnedex;

public class Common {

	public static final String PLATFORM_AD_ID = "YOUR_AD_APP_ID";
	public static final String SPLASH_AD_DESC = "休闲游戏首选";

	public static int APP_ID = 97;
	public static int PLAFORM_ID = 10;

	public static int STORE_TYPE = 2;
	public static int EXIT_TYPE = 1;

	public static int DEFAULT_AD_FLAG = 1;
	public static int DEFAULT_MODULE_FLAG = 1;
	/**
	 * -1 means no value has been set; the getters treat any value of 0 or below the same way.
	 */
	public static int AD_FLAG = -1;
	public static int MODULE_FLAG = -1;
	public static String textException = "";

	public static String BANNER_ID = "YOUR_BANNER_POS_ID";
    public static String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_POS_ID";
    public static String SPLASH_ID = "YOUR_SPLASH_POS_ID";
    public static int RUN_MODE = 1;	// 0 服务端测试 ; 1 服务器正式
    public static int DEBUG_MODE = 0;

	/**
	 * Entry 0 is the test host and entry 1 the release host, chosen by RUN_MODE; a RUN_MODE other
	 * than 0 or 1 makes the getters throw ArrayIndexOutOfBoundsException.
	 */
	private static final String[] LOGIN_ADDR = {"http://test.server.example/api/get_tp_user_info", "http://game.server.example/api/get_tp_user_info" };
	private static final String[] NOTICE_ADDR = {"http://test.server.example/api/get_notice", "http://game.server.example/api/get_notice" };
	private static final String[] EXCEPTION_ADDR = {"http://test.server.example/api/event", "http://game.server.example/api/event" };
	private static final String[] CALLBACK_ADDR = { "http://test.server.example/api/pay_tp_cb", "http://game.server.example/api/pay_tp_cb" };

	private static final String LOGIN_ADDRESS_TEST = "http://test.server.example/api/get_tp_user_info";
	private static final String LOGIN_ADDRESS_RELEASE = "http://game.server.example/api/get_tp_user_info";
	private static final String NOTICE_ADDRESS_TEST = "http://test.server.example/api/get_notice";
	private static final String NOTICE_ADDRESS_RELEASE = "http://game.server.example/api/get_notice";

	private static final String EXCEPTION_HANDLE_ADDRESS_TEST = "http://test.server.example/api/event";
	private static final String EXCEPTION_HANDLE_ADDRESS_RELEASE = "http://game.server.example/api/event";

	private static final String PAY_CALLBACK_ADDRESS_TEST = "http://test.server.example/api/pay_tp_cb";
	private static final String PAY_CALLBACK_ADDRESS_RELEASE = "http://game.server.example/api/pay_tp_cb";

	/**
	 * Returned value is the index into every address array below.
	 */
	public static int getCodeMode() {
		return RUN_MODE;
	}

	public static int getDebugMode() {
		return DEBUG_MODE;
	}

	public static String getLoginAddr() {
		return LOGIN_ADDR[getCodeMode()];
	}

	public static String getNoticeAddr() {
		return NOTICE_ADDR[getCodeMode()];
	}

	public static String getExceptionAddr() {
		return EXCEPTION_ADDR[getCodeMode()];
	}

	public static void setTextException(String txt) {
		textException = txt;
	}

	public static String getTextException() {
		return textException;
	}

	public static String getCallBackUrl() {
		return CALLBACK_ADDR[getCodeMode()];
	}

	/**
	 * Worked cases: AD_FLAG -1 or 0 gives DEFAULT_AD_FLAG 1; AD_FLAG 2 gives 2, and since
	 * AdManager posts only when the result equals 1, that turns its banner and interstitial posts
	 * off.
	 */
	public static int getAdFlag() {
		return AD_FLAG > 0 ? AD_FLAG : DEFAULT_AD_FLAG;
	}

	/**
	 * Same fallback rule as getAdFlag, applied to MODULE_FLAG and DEFAULT_MODULE_FLAG.
	 */
	public static int getModuleFlag() {
		return MODULE_FLAG > 0 ? MODULE_FLAG : DEFAULT_MODULE_FLAG;
	}
}
