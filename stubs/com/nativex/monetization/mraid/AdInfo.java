// Stand-in for what NativeX tells of an ad.
package com.nativex.monetization.mraid;

public class AdInfo {
	private final String placement;

	public AdInfo(String placement) {
		this.placement = placement;
	}

	public String getPlacement() {
		return placement;
	}
}
