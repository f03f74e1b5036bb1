/* Stand-in for the maker's push module settings: the push registration id of this app. */
package com.kr.appplus.module.gcm;

public class AppplusGcmConfig {

	private static String registrationId = "";

	/** The id the push service issued, or an empty string before registration. */
	public static String getRegistrationId() {
		return registrationId;
	}

	public static void setRegistrationId(String id) {
		registrationId = id;
	}
}
