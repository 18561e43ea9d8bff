/*
 * Robolectric tests that drive VideoDetail through a throwaway JSON feed. feed writes three videos
 * into a temporary file and points the bfm.feed system property at it. start builds and sets up
 * the activity and idles the main looper, and the helpers dig views out of the panes. The tests
 * check the grid's columns, row text and colours, and navigation by click, completion and
 * previous. They also check when the watch-later button shows and what it toggles, the full-screen
 * toggle and pausing.
 */
package com.dalmevex.androidtablet.aypierre.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bfm.view.VideoViewBFB;
import com.dalmevex.androidtablet.aypierre.R;
import com.dalmevex.androidtablet.aypierre.VideoDetail;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

	/**
	 * org.json accepts the single-quoted keys and strings used throughout these feeds.
	 */
	static final String WATCH_LATER_ENABLED = "{'watch_later_enabled':true}";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void clearFeed() {
		// Clears the property after each test, because the temporary folder holding the file is
		// deleted then.
		System.clearProperty("bfm.feed");
	}

	/**
	 * Points the SDK at a feed of three videos with the given app_info.
	 */
	void feed(String appInfo) throws Exception {
		String videos = "";
		// The comma goes before every entry but the first, which keeps the array valid.
		for (int i = 0; i < 3; i++) {
			// 754 seconds shows as 12:34 (12 × 60 + 34), and the published milliseconds fall in
			// 2001; both are checked below.
			videos += (i > 0 ? "," : "") + "{'title':'Video " + i + "','description':'About " + i
					+ "','video_url':'https://videos.example.com/" + i + ".mp4','duration':754,'published':1000000000000}";
		}
		File file = new File(folder.getRoot(), "feed.json");
		Files.write(file.toPath(), ("{'app_info':" + appInfo + ",'videos':[" + videos + "]}").getBytes("UTF-8"));
		System.setProperty("bfm.feed", file.getPath());
	}

	/**
	 * The feed must exist before the activity is built, since onCreate reads the settings and
	 * videos from it.
	 */
	VideoDetail start(String appInfo) throws Exception {
		feed(appInfo);
		VideoDetail activity = Robolectric.buildActivity(VideoDetail.class).setup().get();
		idle();
		return activity;
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * getChildAt counts the shown children, which matches the video index only while every row is
	 * on screen, as with three videos.
	 */
	View row(VideoDetail activity, int position) {
		return ((GridView) activity.findViewById(R.id.video_list)).getChildAt(position);
	}

	String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Casts to ColorDrawable, so the box's background must be a plain colour.
	 */
	int background(View row, int id) {
		return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
	}

	ImageView watchLater(VideoDetail activity) {
		return (ImageView) row(activity, 1).findViewById(R.id.video_listing_watch_later);
	}

	VideoViewBFB player(VideoDetail activity) {
		return (VideoViewBFB) activity.findViewById(R.id.video_view);
	}

	@Test
	public void listShowsARowPerVideoInTwoColumns() throws Exception {
		VideoDetail activity = start("{}");
		GridView list = (GridView) activity.findViewById(R.id.video_list);
		assertEquals(2, list.getNumColumns());
		assertEquals(3, list.getChildCount());
		View row = row(activity, 1);
		assertEquals("Video 1", text(row, R.id.video_listing_item_title));
		assertEquals("12:34", text(row, R.id.video_listing_item_duration));
		assertTrue(text(row, R.id.video_listing_item_updated).contains("2001"));
		// Integer division after rounding: a height of 1000 pixels would give 680 / 4 = 170.
		assertEquals(Math.round(activity.displaymetrics.heightPixels * 0.68f) / 4, row.getHeight());
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void listHasThreeColumnsOnAnExtraLargeScreen() throws Exception {
		assertEquals(3, ((GridView) start("{}").findViewById(R.id.video_list)).getNumColumns());
	}

	@Test
	public void rowBoxesTakeTheListBackgroundAtItsOpacity() throws Exception {
		View row = row(start("{'android_ui':{'video_list_background':'#336699','video_list_opacity':'50'}}"), 0);
		// Opacity 50 means half of 255; the expected alpha 0x80 is 128, that half rounded up, and
		// both boxes take the colour.
		assertEquals(0x80336699, background(row, R.id.video_listing_box));
		assertEquals(0x80336699, background(row, R.id.watch_later_image_box));
		// A non-numeric opacity leaves the colour opaque, with alpha 0xFF.
		row = row(start("{'android_ui':{'video_list_background':'#336699','video_list_opacity':'half'}}"), 0);
		assertEquals(0xFF336699, background(row, R.id.video_listing_box));
	}

	@Test
	public void clickingARowPlaysThatVideoAndShowsItsDescription() throws Exception {
		VideoDetail activity = start("{}");
		row(activity, 2).performClick();
		assertSame(activity.videoEntities.get(2), activity.content);
		assertEquals("https://videos.example.com/2.mp4", shadowOf(player(activity)).getVideoURIString());
		assertEquals("About 2", text(activity.findViewById(R.id.info_container), R.id.video_detail));
	}

	@Test
	public void completionPlaysTheNextVideoAndPreviousGoesBack() throws Exception {
		VideoDetail activity = start("{}");
		ShadowVideoView player = shadowOf(player(activity));
		for (int i = 0; i < 3; i++) {
			// From video 0 the completions move to 1, then 2; the third finds no next video and
			// changes nothing.
			player.getOnCompletionListener().onCompletion(null);
		}
		assertSame(activity.videoEntities.get(2), activity.content);
		assertEquals("https://videos.example.com/2.mp4", player.getVideoURIString());
		// listener is reachable because the test shares the fragments' package.
		VideoPlayerFragment fragment = (VideoPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.player_pane);
		for (int i = 0; i < 3; i++) {
			// From video 2 these go back to 1, then 0; the third asks for -1 and is ignored.
			fragment.listener.onPlayPrevious();
		}
		assertSame(activity.videoEntities.get(0), activity.content);
		assertEquals("About 0", text(activity.findViewById(R.id.info_container), R.id.video_detail));
	}

	@Test
	public void watchLaterButtonShowsOnlyWhenEnabledWithLogin() throws Exception {
		// The button is visible only with watch_later_enabled set and login_disabled not set;
		// missing settings hide it too.
		assertEquals(View.VISIBLE, watchLater(start(WATCH_LATER_ENABLED)).getVisibility());
		assertEquals(View.GONE, watchLater(start("{}")).getVisibility());
		assertEquals(View.GONE, watchLater(start("{'watch_later_enabled':true,'login_disabled':true}")).getVisibility());
		VideoDetail activity = start(WATCH_LATER_ENABLED);
		// Checks that the list still copes after a refresh when the settings are absent.
		activity.appInfo = null;
		activity.refresh();
		idle();
		assertEquals(View.GONE, watchLater(activity).getVisibility());
	}

	@Test
	public void watchLaterButtonTogglesTheVideosState() throws Exception {
		VideoDetail activity = start(WATCH_LATER_ENABLED);
		// The first click marks row 1's video for later and the second clears it; each time the
		// icon follows and the progress dialog is gone.
		for (boolean watchLater : new boolean[] { true, false }) {
			watchLater(activity).performClick();
			idle();
			assertEquals(watchLater, activity.videoEntities.get(1).isWatchLater());
			assertEquals(watchLater ? R.drawable.watch_later_active : R.drawable.watch_later_inactive,
					shadowOf(watchLater(activity).getDrawable()).getCreatedFromResId());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void clickingThePlayerTogglesFullScreen() throws Exception {
		VideoDetail activity = start("{}");
		// The first click hides the info and list panes, and the second brings them back.
		player(activity).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.info_pane).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.list_pane).getVisibility());
		player(activity).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.info_pane).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.list_pane).getVisibility());
	}

	@Test
	public void pausingTheActivityPausesThePlayer() throws Exception {
		feed("{}");
		ActivityController<VideoDetail> controller = Robolectric.buildActivity(VideoDetail.class).setup();
		// setup alone leaves the player started; pausing and resuming the activity must pause and
		// restart it.
		ShadowVideoView player = shadowOf(player(controller.get()));
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		controller.pause();
		assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
		controller.resume();
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
	}
}
