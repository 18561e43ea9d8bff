// Stand-in for the BFM video SDK's player listener: the player's previous and next buttons.
package com.bfm.view;

public interface VideoViewListener {

	void onPlayPrevious();

	void onPlayNext();
}
