// Stand-in for the BFM video SDK's app settings: the app_info object of the feed (see VideoSDK).
package com.bfm.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AppInfo {

	private final Map<String, String> androidUI = new HashMap<String, String>();
	private final boolean watchLaterEnabled;
	private final boolean loginDisabled;

	public AppInfo(JSONObject json) {
		watchLaterEnabled = json.optBoolean("watch_later_enabled");
		loginDisabled = json.optBoolean("login_disabled");
		JSONObject ui = json.optJSONObject("android_ui");
		if (ui != null) {
			for (Iterator<String> keys = ui.keys(); keys.hasNext();) {
				String key = keys.next();
				androidUI.put(key, ui.optString(key));
			}
		}
	}

	public Map<String, String> getAndroidUI() {
		return androidUI;
	}

	public boolean isWatchLaterEnabled() {
		return watchLaterEnabled;
	}

	public boolean isLoginDisabled() {
		return loginDisabled;
	}
}
