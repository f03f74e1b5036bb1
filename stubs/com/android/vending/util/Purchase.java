/*
 * Stand-in for the billing helper library's Purchase: one purchase, kept as the JSON of its order.
 * The stand-in store has no key to sign with, so its signature says so.
 */
package com.android.vending.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

	static final String UNSIGNED = "unsigned";

	private final String json;
	private final String sku;
	final String token;

	Purchase(String json) throws JSONException {
		JSONObject order = new JSONObject(json);
		this.json = json;
		sku = order.getString("productId");
		token = order.getString("purchaseToken");
	}

	public String getSku() {
		return sku;
	}

	public String getSignature() {
		return UNSIGNED;
	}

	@Override
	public String toString() {
		return json;
	}
}
