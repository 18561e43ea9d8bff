// Stand-in for the BFM video SDK's video: one entry of the feed's videos (see VideoSDK).
package com.bfm.model;

import org.json.JSONObject;

import android.text.format.DateUtils;

public class VideoEntity {

	private final String title;
	private final String description;
	private final String imageUrl;
	private final String videoUrl;
	// Seconds.
	private final long duration;
	// Milliseconds since 1970.
	private final long published;
	private boolean watchLater;

	public VideoEntity(JSONObject json) {
		title = json.optString("title");
		description = json.optString("description");
		imageUrl = json.optString("image_url");
		videoUrl = json.optString("video_url");
		duration = json.optLong("duration");
		published = json.optLong("published");
		watchLater = json.optBoolean("watch_later");
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getLengthonImage() {
		return DateUtils.formatElapsedTime(duration);
	}

	public CharSequence getFriendlyTime() {
		return DateUtils.getRelativeTimeSpanString(published);
	}

	public boolean isWatchLater() {
		return watchLater;
	}

	public void setWatchLater(boolean watchLater) {
		this.watchLater = watchLater;
	}
}
