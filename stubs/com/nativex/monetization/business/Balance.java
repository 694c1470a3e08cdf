// Stand-in for a NativeX currency balance.
package com.nativex.monetization.business;

public class Balance {
	private final String displayName;
	private final String amount;

	public Balance(String displayName, String amount) {
		this.displayName = displayName;
		this.amount = amount;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getAmount() {
		return amount;
	}
}
