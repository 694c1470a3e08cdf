package com.tornelio.plugin;

/** The state of the last purchase, which the game polls through GetPurchaseStatus. */
public class PurchaseStatus {
	public static final int PENDING = 0;
	public static final int SUCCESS = 1;
	public static final int FAILURE = 2;

	private static int status = PENDING;

	public static void InitPurchaseStatus() {
		status = PENDING;
	}

	public static void SuccessPurchaseStatus() {
		status = SUCCESS;
	}

	public static void FailurePurchaseStatus() {
		status = FAILURE;
	}

	public static int getPurchaseStatus() {
		return status;
	}
}
