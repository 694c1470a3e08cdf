// Stand-in for the currency NativeX hands to redeem.
package com.nativex.monetization.communication;

import com.nativex.monetization.business.Balance;

import java.util.ArrayList;
import java.util.List;

public class RedeemCurrencyData {
	private final List<Balance> balances;

	public RedeemCurrencyData(List<Balance> balances) {
		this.balances = new ArrayList<Balance>(balances);
	}

	public List<Balance> getBalances() {
		return balances;
	}
}
