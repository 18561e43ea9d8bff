// Stand-in for the BFM video SDK, which no registry serves: its server is replaced by a JSON feed
// file on this machine, named by the system property bfm.feed (stubs/feed.json when unset).
package com.bfm.sdk;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;

import com.bfm.model.AppInfo;
import com.bfm.model.VideoEntity;

public class VideoSDK {

	private static VideoSDK instance;

	public static synchronized VideoSDK getInstance(Context context) {
		if (instance == null) {
			instance = new VideoSDK();
		}
		return instance;
	}

	/**
	 * Read anew on each call, so that a changed feed is seen; null when it can't be read.
	 */
	private JSONObject readFeed() {
		try {
			return new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("bfm.feed", "stubs/feed.json"))), "UTF-8"));
		} catch (Exception e) {
			return null;
		}
	}

	public AppInfo getAppInfo() {
		JSONObject feed = readFeed();
		if (feed == null) {
			return null;
		}
		JSONObject appInfo = feed.optJSONObject("app_info");
		return new AppInfo(appInfo != null ? appInfo : new JSONObject());
	}

	public List<VideoEntity> getVideos() {
		List<VideoEntity> videos = new ArrayList<VideoEntity>();
		JSONObject feed = readFeed();
		JSONArray array = feed != null ? feed.optJSONArray("videos") : null;
		for (int i = 0; array != null && i < array.length(); i++) {
			videos.add(new VideoEntity(array.optJSONObject(i)));
		}
		return videos;
	}

	public void setWatchLater(VideoEntity video, boolean watchLater) {
		video.setWatchLater(watchLater);
	}
}
