// Stand-in for an AdColony rewarded video: ready in a configured zone; showing it
// rewards every V4VC listener.
package com.jirbo.adcolony;

public class AdColonyV4VCAd {
	private final String zoneId;

	public AdColonyV4VCAd(String zoneId) {
		this.zoneId = zoneId;
	}

	public boolean isReady() {
		return AdColony.zones.contains(zoneId);
	}

	public void show() {
		for (AdColonyV4VCListener listener : AdColony.listeners) {
			listener.onAdColonyV4VCReward(new AdColonyV4VCReward(true, AdColony.rewardAmount));
		}
	}
}
