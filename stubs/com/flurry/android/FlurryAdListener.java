// Stand-in for Flurry's ad listener.
package com.flurry.android;

public interface FlurryAdListener {
	boolean shouldDisplayAd(String adSpace, FlurryAdType flurryAdType);

	void spaceDidReceiveAd(String adSpace);

	void spaceDidFailToReceiveAd(String adSpace);

	void onRendered(String adSpace);

	void onRenderFailed(String adSpace);

	void onVideoCompleted(String adSpace);

	void onAdOpened(String adSpace);

	void onAdClicked(String adSpace);

	void onAdClosed(String adSpace);

	void onApplicationExit(String adSpace);
}
