/*
 * Shows the host VideoDetail activity's videoEntities as a grid of cards, three columns on
 * extra-large screens and two otherwise. onCreateView takes the activity, builds the grid and its
 * inner adapter, then reads colours from the activity's app info and folds the opacity setting
 * into the row background as an alpha byte. The adapter draws each row from the activity's list
 * and registers the fragment as the click listener for the row and its watch-later button. onClick
 * either makes the tapped video the activity's current content or toggles its watch-later state
 * through the activity.
 */
package com.dalmevex.androidtablet.aypierre.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bfm.model.VideoEntity;
import com.bfm.sdk.VideoSDK;
import com.dalmevex.androidtablet.aypierre.DalmeVexApplication;
import com.dalmevex.androidtablet.aypierre.R;
import com.dalmevex.androidtablet.aypierre.VideoDetail;
import com.dalmevex.common.AndroidUtils;

public class VideoDetailListFragment extends Fragment implements View.OnClickListener {

	View			mView		= null;
	VideoAdaptor	adaptor;

	GridView		listView;
	VideoDetail		baseActivity;

	/**
	 * The same object as this fragment, kept so the inner adapter can pass it as the click
	 * listener; it is set in onCreateView before the adapter exists.
	 */
	VideoDetailListFragment	instance;
	
	/**
	 * Row background colour from the UI settings; calculateColorOpacity may rewrite it with an
	 * alpha prefix, and getView applies it to each row.
	 */
	private String video_list_background = null;
	private String video_list_opacity = null;
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		instance = this;

		mView = inflater.inflate(R.layout.video_detail_list_fragment, container, false);
		baseActivity = (VideoDetail) getActivity();
		// baseActivity must be set before setupViews, which reads xLarge, and loadColors must run
		// before rows are drawn because getView reads the adjusted video_list_background.
		setupViews();
		loadColors();
		initDetails();
		return mView;
	}

	private void loadColors() {
		if(baseActivity.appInfo !=null){
			AndroidUtils.setBackgroud((String) baseActivity.appInfo.getAndroidUI().get("video_detail_tab_selected"),  findViewById(R.id.detail_list_container));
			video_list_background =  (String) baseActivity.appInfo.getAndroidUI().get("video_list_background");
			video_list_opacity =  (String) baseActivity.appInfo.getAndroidUI().get("video_list_opacity");
			calculateColorOpacity(video_list_opacity);
		}
	}

	public View findViewById(int id) {
		return mView.findViewById(id);
	}

	public void refresh() {
		if(adaptor!= null){
			adaptor.notifyDataSetChanged();
		}
		System.out.println("hello");
	}

	View	detail_list_container;

	public void setupViews() {
		detail_list_container = findViewById(R.id.detail_list_container);

		listView = (GridView) findViewById(R.id.video_list);

		adaptor = new VideoAdaptor();
		listView.setAdapter(adaptor);
		
		if (baseActivity.xLarge == true) {
			listView.setNumColumns(3);
		} else {
			listView.setNumColumns(2);
		}
	}

	private void initDetails() {

		adaptor.notifyDataSetChanged();
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		// Only rebinds rows; getView reloads the display metrics on each call, but a row's height
		// is set only when the row is first inflated.
		adaptor.notifyDataSetChanged();
	}

	public class VideoAdaptor extends BaseAdapter implements ListAdapter {

		/**
		 * Taken when the adapter is built, so baseActivity must already be set.
		 */
		LayoutInflater	inflater	= baseActivity.getLayoutInflater();

		public class ViewHolder {
			public RelativeLayout	container;
			public TextView			duration;
			public TextView			updated;
			public TextView			title;
			public ImageView		image;
			public ImageView		watch_later_button;
			public RelativeLayout  	video_listing_box;
			public RelativeLayout  	watch_later_image_box;
			
		}

		@Override
		public int getCount() {
			return baseActivity.videoEntities.size();
		}

		@Override
		public Object getItem(int position) {
			Object entity = null;
			// Any exception from the lookup, such as an index past the end of the list, yields
			// null instead of propagating.
			try {
				entity = baseActivity.videoEntities.get(position);
			} catch (Exception e) {
			}

			return entity;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public boolean areAllItemsSelectable() {
			return true;
		}

		public boolean isSelectable(int position) {
			return true;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			VideoEntity entity = (VideoEntity) getItem(position);

			baseActivity.getWindowManager().getDefaultDisplay().getMetrics(baseActivity.displaymetrics);

			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_video_detail, null);

				// Row height is 68% of the screen height divided by four, e.g. 1200 px gives 816,
				// then 816 / 4 = 204 px; integer division drops any remainder.
				int height = Math.round((float) (baseActivity.displaymetrics.heightPixels * 0.68));

				height = Math.round(height / 4);

				AbsListView.LayoutParams p = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);

				convertView.setLayoutParams(p);


				holder = new ViewHolder();

				holder.container = (RelativeLayout) convertView.findViewById(R.id.video_listing_main_box);
				holder.title = (TextView) convertView.findViewById(R.id.video_listing_item_title);
				holder.duration = (TextView) convertView.findViewById(R.id.video_listing_item_duration);
				holder.updated = (TextView) convertView.findViewById(R.id.video_listing_item_updated);
				holder.image = (ImageView) convertView.findViewById(R.id.video_listing_item_image);
				holder.watch_later_button = (ImageView) convertView.findViewById(R.id.video_listing_watch_later);
				holder.video_listing_box = (RelativeLayout) convertView.findViewById(R.id.video_listing_box);
				holder.watch_later_image_box =  (RelativeLayout) convertView.findViewById(R.id.watch_later_image_box);
				
				// The holder takes the untagged slot; the entity gets a keyed tag below, so
				// neither overwrites the other.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				// Clears a recycled row's old thumbnail so it does not show while the loader
				// fetches this item's image.
				holder.image.setImageBitmap(null);
			}

			((DalmeVexApplication) baseActivity.getApplication()).getImageLoader()
					.displayImage(entity.getImageUrl(), holder.image,baseActivity.options, null);
			// ---- the tag is the entity of the item clicked
			convertView.setOnClickListener(instance);
			// onClick reads this keyed tag back for row clicks.
			convertView.setTag(R.id.channel_id, entity);

			
			// The button's untagged slot holds the entity for the watch-later case of onClick.
			holder.watch_later_button.setTag(entity);
			holder.watch_later_button.setOnClickListener(instance);
			holder.duration.setText(entity.getLengthonImage());
			holder.updated.setText(entity.getFriendlyTime());
			holder.title.setText(Html.fromHtml(entity.getTitle()));
			
			
			if(baseActivity.appInfo !=null){
				AndroidUtils.setTextColor((String) baseActivity.appInfo.getAndroidUI().get("video_list_text"), holder.duration);
				AndroidUtils.setTextColor((String) baseActivity.appInfo.getAndroidUI().get("video_list_text"), holder.updated);
				AndroidUtils.setTextColor((String) baseActivity.appInfo.getAndroidUI().get("video_list_text"), holder.title);
				AndroidUtils.setBackgroud(video_list_background ,  holder.video_listing_box);
				AndroidUtils.setBackgroud(video_list_background ,  holder.watch_later_image_box);
				
			}

			// Both branches set visibility so a recycled row does not keep the previous setting.
			if(getResources().getBoolean(R.bool.hide_publish_date)){
				holder.updated.setVisibility(View.GONE);
			}else{
				holder.updated.setVisibility(View.VISIBLE);
			}
			
			
			// The button is shown only when app info is loaded, the SDK enables watch later and login is
			// not disabled.
			// It is hidden otherwise, so a recycled row never keeps the previous visibility.
			if (baseActivity.appInfo != null && VideoSDK.getInstance(baseActivity).getAppInfo().isWatchLaterEnabled() && !baseActivity.appInfo.isLoginDisabled()) {
				holder.watch_later_button.setVisibility(View.VISIBLE);
				if (entity.isWatchLater()) {
					holder.watch_later_button.setImageDrawable(getResources().getDrawable(R.drawable.watch_later_active));
				} else {
					holder.watch_later_button.setImageDrawable(getResources().getDrawable(R.drawable.watch_later_inactive));
				}
			}else{
				holder.watch_later_button.setVisibility(View.GONE);
			}

			return convertView;
		}

		public boolean onKeyDown(int keyCode, KeyEvent event) {

			return false;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.video_listing_main_box:

			// Makes the entity that getView stored under the channel_id key the activity's current
			// content and lets the activity redraw its panes.
			baseActivity.content = (VideoEntity) v.getTag(R.id.channel_id);
			baseActivity.refresh();

			break;

		case R.id.video_listing_watch_later: {
			// After showing the dialog, toggles by the entity's current flag: an entity already
			// marked is removed, any other is added.
			baseActivity.showDialog(VideoDetail.DIALOG_WATCH_LATER);
			VideoEntity entity = (VideoEntity) v.getTag();

			if (entity.isWatchLater()) {
				baseActivity.removeVideoFromFavs(entity);
			} else {
				baseActivity.addVideoToFavs(entity);
			}

		}
			break;

		}
	}
	
	
	/**
	 * Turns the percentage string in the video_list_opacity field (the parameter is not read) into
	 * a two-digit hex alpha and puts it in front of video_list_background minus its first
	 * character. For "50": round(50 * 255 / 100.0) = 128, hex 80, so "#112233" becomes
	 * "#80112233". For "0" the loop never runs and padding gives "00"; for "5" the value 13 gives
	 * "D", padded to "0D". A non-numeric opacity or a null background throws inside the try and
	 * leaves the background as loaded.
	 */
	private void calculateColorOpacity(String video_list_opacity2) {

		if(video_list_opacity!=null){
			try{
				
				int opacity =   Integer.parseInt(video_list_opacity);
				
				int opacityCalculated =  (int) (Math.round(opacity * 255/100.0));
				
			
				  String alphaHex="";

				  char[] hexDigits = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
				 
				  // Prepends each base-16 remainder, so digits come out most significant first.
				  while( opacityCalculated > 0)
				    {  int r = opacityCalculated % 16;
				       alphaHex = hexDigits[r] + alphaHex;
				       opacityCalculated /= 16;
				    }
				  
				  // alpha must always be two hex digits
				  while( alphaHex.length()<2){
					  alphaHex="0"+alphaHex;
				  }
				  
				  video_list_background="#"+alphaHex+video_list_background.substring(1);
				
				
			}catch(Exception e){
				
			}
			
		}
		
	}
	


}
