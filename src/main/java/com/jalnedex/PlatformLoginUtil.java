/*
 * Fetches the login flags with one blocking HTTP GET built from Common's login address and IDs. It
 * then writes them into Common's static AD_FLAG and MODULE_FLAG, where the rest of the app reads
 * them.
 */
package com.jalnedex;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Singleton for the platform login: asks the game server for the platform user's info and takes
 * the ad and module flags from its answer.
 */
public class PlatformLoginUtil {

    private static PlatformLoginUtil loginUtil;

	public static PlatformLoginUtil getInstance() {
		// Created lazily on the first call; every later call gets the same object.
		if (loginUtil == null)
			loginUtil = new PlatformLoginUtil();

		return loginUtil;
	}

	/**
	 * Throws when the server can't be reached, answers an HTTP error or a body that is not
	 * {"ad_flag":N,"module_flag":M}; the flags then keep their values.
	 */
	public void login() throws Exception {
		URL url = new URL(Common.getLoginAddr() + "?app_id=" + Common.APP_ID + "&platform_id=" + Common.PLAFORM_ID);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try (InputStream in = conn.getInputStream()) {
			JSONObject info = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
			// Both flags are parsed before either is stored, so a body missing module_flag leaves
			// AD_FLAG unchanged too.
			int adFlag = info.getInt("ad_flag");
			int moduleFlag = info.getInt("module_flag");
			Common.AD_FLAG = adFlag;
			Common.MODULE_FLAG = moduleFlag;
		} finally {
			// Runs on success and on every exception, so the connection is released either way.
			conn.disconnect();
		}
	}
}
