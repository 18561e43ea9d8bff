/*
 * Shows the description of the host VideoDetail activity's current video: onCreateView inflates
 * the layout, and setupViews binds the text view, colours it and its container from the SDK's app
 * info, then fills in the text.
 */
package com.dalmevex.androidtablet.aypierre.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bfm.model.AppInfo;
import com.bfm.sdk.VideoSDK;
import com.dalmevex.androidtablet.aypierre.R;
import com.dalmevex.androidtablet.aypierre.VideoDetail;
import com.dalmevex.common.AndroidUtils;

public class VideoInfoFragment extends Fragment{


	View mView=null;


	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

		
		mView= inflater.inflate( R.layout.video_info_fragment,null);

		setupViews();

		return mView;

	}


	public View findViewById(int id){
		return mView.findViewById(id);
	}


	public TextView descrption;

	public void setupViews(){
		descrption = (TextView) findViewById(R.id.video_detail);
		loadColor();
		initDetails();
	}

	public void loadColor(){
		
		
		AppInfo appInfo =  VideoSDK.getInstance(getActivity()).getAppInfo();
		
		// Without app info the layout's own colours stay.
		if(appInfo!=null){
		AndroidUtils.setTextColor((String) appInfo.getAndroidUI().get("video_detail_description"), descrption);
		AndroidUtils.setTextLinkColor((String) appInfo.getAndroidUI().get("video_detail_link"), descrption);
		AndroidUtils.setBackgroud((String) appInfo.getAndroidUI().get("video_detail_tab_selected"), findViewById(R.id.info_container) );
		}
	}	
	

	/**
	 * Lets the host replace the text; the null check covers calls made before onCreateView has
	 * bound the view.
	 */
	public void initDetails(String desc){
		if(descrption !=null)
		descrption.setText(desc);

	}

	public void initDetails(){

		// Outside a VideoDetail host the text is left as inflated.
		if(getActivity() instanceof VideoDetail){
			descrption.setText(((VideoDetail)getActivity()).content.getDescription());
		}

	}



}
