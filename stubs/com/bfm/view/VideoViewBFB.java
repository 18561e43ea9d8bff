// Stand-in for the BFM video SDK's player view: Android's VideoView with a media controller whose
// previous and next buttons go to a VideoViewListener; a click on the view is its full-screen button.
package com.bfm.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bfm.model.VideoEntity;

public class VideoViewBFB extends VideoView implements View.OnClickListener {

	public interface FullButtonListener {
		void onPressed(Boolean full);
	}

	private FullButtonListener fullButtonListener;
	private boolean full = false;

	public VideoViewBFB(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setFullButtonListener(FullButtonListener fullButtonListener) {
		this.fullButtonListener = fullButtonListener;
	}

	public void start(VideoEntity video, final VideoViewListener listener) {
		MediaController controller = new MediaController(getContext());
		controller.setPrevNextListeners(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onPlayNext();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onPlayPrevious();
			}
		});
		setMediaController(controller);
		setVideoURI(Uri.parse(video.getVideoUrl()));
		start();
	}

	public void onResume() {
		start();
	}

	public void onPause() {
		pause();
	}

	public void makeFull() {
		full = true;
	}

	public void makeHalf() {
		full = false;
	}

	@Override
	public void onClick(View v) {
		fullButtonListener.onPressed(!full);
	}
}
