// Stand-in for Tapjoy's earned-points notifier.
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}
