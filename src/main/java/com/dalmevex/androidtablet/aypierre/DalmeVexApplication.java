/*
 * Sets up the Universal Image Loader singleton once, with its default configuration, when the
 * application starts, and hands it out through getImageLoader.
 */
package com.dalmevex.androidtablet.aypierre;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class DalmeVexApplication extends Application {

	private ImageLoader imageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}
}
