/* Stand-in for Google Play services' Status: the outcome of a call; 0 is success. */
package com.google.android.gms.common.api;

public final class Status {

	public static final Status SUCCESS = new Status(0);

	private final int statusCode;

	public Status(int statusCode) {
		this.statusCode = statusCode;
	}

	public boolean isSuccess() {
		return statusCode <= 0;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
