/*
 * Builds the tablet video screen from the SDK. onCreate reads the app settings and the video list
 * once, makes the first video current and adds the player, info and list fragments to their panes.
 * Navigation only replaces content and calls refresh, which has all three panes redo their work
 * for it. The player's previous and next callbacks, the full-screen toggle and the watch-later
 * helpers all route back through this activity.
 */
package com.dalmevex.androidtablet.aypierre;

import java.util.List;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;

import com.bfm.model.AppInfo;
import com.bfm.model.VideoEntity;
import com.bfm.sdk.VideoSDK;
import com.bfm.view.VideoViewListener;
import com.dalmevex.androidtablet.aypierre.fragments.VideoDetailListFragment;
import com.dalmevex.androidtablet.aypierre.fragments.VideoInfoFragment;
import com.dalmevex.androidtablet.aypierre.fragments.VideoPlayerFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The video screen: the player, the description of the video shown and the list of videos, a pane each.
 */
public class VideoDetail extends FragmentActivity {

	// The list shows this dialog while a video's watch-later state changes.
	public static final int DIALOG_WATCH_LATER = 4;

	public AppInfo appInfo;
	public List<VideoEntity> videoEntities;
	public VideoEntity content;
	public boolean xLarge;
	public DisplayMetrics displaymetrics = new DisplayMetrics();
	public DisplayImageOptions options;

	/**
	 * Kept so that refresh, the full-screen toggle and the watch-later helpers can reach the panes
	 * directly.
	 */
	VideoPlayerFragment playerFragment;
	VideoInfoFragment infoFragment;
	VideoDetailListFragment listFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appInfo = VideoSDK.getInstance(this).getAppInfo();
		videoEntities = VideoSDK.getInstance(this).getVideos();
		// Needs at least one video, since get(0) on an empty list throws
		// IndexOutOfBoundsException.
		content = videoEntities.get(0);
		// Only the xlarge size bucket counts, so a large tablet gives false.
		xLarge = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
		options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
		setContentView(R.layout.video_detail);

		playerFragment = new VideoPlayerFragment();
		playerFragment.setVideoViewListener(new VideoViewListener() {

			@Override
			public void onPlayPrevious() {
				// On the first video indexOf gives 0, so this asks for -1, which show ignores.
				show(videoEntities.indexOf(content) - 1);
			}

			@Override
			public void onPlayNext() {
				playtNext();
			}
		});
		infoFragment = new VideoInfoFragment();
		listFragment = new VideoDetailListFragment();
		// commit only schedules the transaction; the fragments get their views when the main
		// thread runs it.
		getSupportFragmentManager().beginTransaction().add(R.id.player_pane, playerFragment).add(R.id.info_pane, infoFragment)
				.add(R.id.list_pane, listFragment).commit();
	}

	/**
	 * Plays the video shown in content, describes it and redraws the list.
	 */
	public void refresh() {
		playerFragment.startVideo();
		infoFragment.initDetails();
		listFragment.refresh();
	}

	/**
	 * Shows the video at index; before the first or after the last video nothing changes.
	 */
	void show(int index) {
		// Playback doesn't wrap: with three videos, next from index 2 asks for 3 and is dropped.
		if (index >= 0 && index < videoEntities.size()) {
			content = videoEntities.get(index);
			refresh();
		}
	}

	public void playtNext() {
		show(videoEntities.indexOf(content) + 1);
	}

	/**
	 * GONE, unlike INVISIBLE, gives up the panes' space in the layout.
	 */
	public void onFullButtonPressed(Boolean full) {
		int visibility = full ? View.GONE : View.VISIBLE;
		findViewById(R.id.info_pane).setVisibility(visibility);
		findViewById(R.id.list_pane).setVisibility(visibility);
		if (full) {
			playerFragment.makeFull();
		} else {
			playerFragment.makeHalf();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DIALOG_WATCH_LATER) {
			// A plain ProgressDialog; unknown ids fall to Activity's default, which returns null.
			return new ProgressDialog(this);
		}
		return super.onCreateDialog(id);
	}

	public void addVideoToFavs(VideoEntity entity) {
		setWatchLater(entity, true);
	}

	public void removeVideoFromFavs(VideoEntity entity) {
		setWatchLater(entity, false);
	}

	private void setWatchLater(VideoEntity entity, boolean watchLater) {
		VideoSDK.getInstance(this).setWatchLater(entity, watchLater);
		// Precondition: showDialog(DIALOG_WATCH_LATER) must have run first, because dismissDialog
		// throws IllegalArgumentException for an id that was never shown.
		dismissDialog(DIALOG_WATCH_LATER);
		listFragment.refresh();
	}
}
