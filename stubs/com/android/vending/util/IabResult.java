/* Stand-in for the billing helper library's IabResult: a billing response code and its message. */
package com.android.vending.util;

public class IabResult {

	public static final int OK = 0;
	public static final int USER_CANCELED = 1;
	public static final int ITEM_NOT_OWNED = 8;

	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
