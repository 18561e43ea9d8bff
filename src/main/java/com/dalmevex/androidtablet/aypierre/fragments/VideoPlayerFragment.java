/*
 * Plays the host VideoDetail activity's current content in a VideoViewBFB and passes the view's
 * events back to the activity. onCreateView wires the completion, error and full-screen listeners,
 * starts playback, then raises onCreate so the first onResume is skipped; later resumes and every
 * pause are forwarded to the view. Previous and next requests from the view go to a listener
 * supplied through setVideoViewListener, and the end of a video asks the activity to play the next
 * one.
 */
package com.dalmevex.androidtablet.aypierre.fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bfm.view.VideoViewBFB;
import com.bfm.view.VideoViewListener;
import com.dalmevex.androidtablet.aypierre.R;
import com.dalmevex.androidtablet.aypierre.VideoDetail;

public class VideoPlayerFragment extends Fragment implements MediaPlayer.OnCompletionListener ,  MediaPlayer.OnErrorListener  , VideoViewBFB.FullButtonListener {





	View mView=null;
	VideoViewBFB videoView;

	VideoDetail baseActivity;
	boolean canShow = false;
	boolean onCreate = false;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){


		mView= inflater.inflate( R.layout.video_player_fragment,null);
		baseActivity = (VideoDetail) getActivity();
		setupViews();
		 startVideo();
		 onCreate= true;
		return mView;

	}


	public View findViewById(int id){
		return mView.findViewById(id);
	}




	public void onResume(){
		// The first resume after creation only clears the flag, because playback was just started
		// in onCreateView.
		if(!onCreate)
		{
			videoView.onResume();
		}else
		{
			onCreate =false;
		}
		
		super.onResume();

	}


	@Override
	public void onStart() {
	
		super.onStart();
	}
	@Override
	public void onPause() {
		videoView.onPause();
		super.onPause();
	}


	public void setupViews(){
		
		videoView = (VideoViewBFB )findViewById(R.id.video_view);
		videoView.setOnCompletionListener(VideoPlayerFragment.this);
		videoView.setOnErrorListener(this);
		videoView.setFullButtonListener( this );
	}



	public void startVideo(){		
		
		videoView.start(baseActivity.content,listener);	
		
		
	}
	
	
	/**
	 * Forwards to videoViewListener, which must be set before the view raises either callback.
	 */
	final  VideoViewListener listener = new VideoViewListener() {
		
		@Override
		public void onPlayPrevious() {
		
			videoViewListener.onPlayPrevious();
		}
		
		@Override
		public void onPlayNext() {
			videoViewListener.onPlayNext();
			
		}
	};


	private VideoViewListener videoViewListener;
	
	
	public void setVideoViewListener(VideoViewListener videoViewListener) {
		this.videoViewListener = videoViewListener;
	}

	public void onCompletion(MediaPlayer mp) {		
		baseActivity.playtNext();		
	}




	public boolean onError(MediaPlayer mp, int what, int extra) {
	
		
		// Returning true reports the error to the player as handled.
		return true;

	}

	/**
	 * The null check lets the host call this before the view exists.
	 */
	public void makeFull(){
		if(videoView !=null){
			videoView.makeFull();
		}
	}
	
	public void makeHalf(){
		if(videoView !=null){
			videoView.makeHalf();
		}
	}
	@Override
	public void onPressed(Boolean full) {
		baseActivity.onFullButtonPressed(full);
		
	}

}
