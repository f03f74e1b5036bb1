/*
 * Stand-in for the billing helper library's IabHelper (billing is not rebuilt here). Its store holds
 * the purchases bought and not yet consumed, for as long as the process runs. It answers unpaid: no
 * purchase succeeds unless a test has called setPaying(true).
 */
package com.android.vending.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/** The store: purchase token to the purchase's JSON, for each purchase bought and not consumed. */
	private static final Map<String, String> held = new LinkedHashMap<String, String>();
	private static boolean paying;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public IabHelper(Context context, String gameId, String freeGame) {
		this.context = context;
	}

	/** For tests only: whether the store takes payment. */
	public static void setPaying(boolean pays) {
		paying = pays;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Always answers OK on the caller's thread before returning. The public IabHelper first
		// binds the billing service and reports setup only once that connection is made or fails.
		listener.onIabSetupFinished(new IabResult(IabResult.OK, "Setup successful."));
	}

	/** The store's held purchases of the package, each read from its JSON. */
	public Inventory AlreadyPurchaseItems(String packageName) throws JSONException {
		Inventory inventory = new Inventory();
		synchronized (held) {
			for (String json : held.values()) {
				if (new JSONObject(json).getString("packageName").equals(packageName)) {
					Purchase purchase = new Purchase(json);
					inventory.purchases.put(purchase.getSku(), purchase);
				}
			}
		}
		return inventory;
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		mainHandler.post(new Runnable() {
			public void run() {
				try {
					listener.onQueryInventoryFinished(new IabResult(IabResult.OK, "Inventory refresh successful."), AlreadyPurchaseItems(context.getPackageName()));
				} catch (JSONException e) {
					listener.onQueryInventoryFinished(new IabResult(IabResult.ITEM_NOT_OWNED, "Bad purchase JSON: " + e.getMessage()), null);
				}
			}
		});
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) throws JSONException {
		// The purchase is settled here, and the listener is called before this returns. The public
		// IabHelper instead opens Play's purchase screen and reports the outcome later, through
		// handleActivityResult.
		if (!paying || sku.isEmpty()) {
			Log.i("IabHelper", "not paid: " + sku);
			listener.onIabPurchaseFinished(new IabResult(IabResult.USER_CANCELED, "Purchase not paid."), null);
			return;
		}
		Map<String, Object> order = new HashMap<String, Object>();
		String token = UUID.randomUUID().toString();
		order.put("orderId", "GPA." + token.substring(0, 18));
		order.put("packageName", activity.getPackageName());
		order.put("productId", sku);
		order.put("purchaseTime", System.currentTimeMillis());
		order.put("purchaseToken", token);
		String json = new JSONObject(order).toString();
		synchronized (held) {
			held.put(token, json);
		}
		listener.onIabPurchaseFinished(new IabResult(IabResult.OK, "Success"), new Purchase(json));
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		mainHandler.post(new Runnable() {
			public void run() {
				boolean wasHeld;
				synchronized (held) {
					wasHeld = held.remove(purchase.token) != null;
				}
				listener.onConsumeFinished(purchase, wasHeld ? new IabResult(IabResult.OK, "Successful consume of sku " + purchase.getSku())
						: new IabResult(IabResult.ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
			}
		});
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Always false, whereas the public IabHelper returns true for the request code of its own
		// purchase flow.
		return false;
	}

	public void dispose() {
	}
}
