/*
 * Tests in-app purchase through the engine call JNISendCashBuy against the in-process store of
 * IabHelper, with payment switched on per test.
 */
package com.kt.WarOfReproduction;

import com.android.vending.util.IabHelper;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PurchaseTest extends GameTestBase {

	@After
	public void unpaid() {
		// Paying is a static switch, so it is reset after each test.
		IabHelper.setPaying(false);
	}

	@Test
	public void paidPurchaseIsConsumedAndHandedToTheGame() throws Exception {
		start();
		IabHelper.setPaying(true);
		// Argument 22 buys exglobalgold999; the game line carries the order JSON, the signature
		// and the sku, separated by spaces.
		engineCalls("JNISendCashBuy", 22);
		String[] result = awaitGame("CashResultCallFuntion").split(" ");
		JSONObject order = new JSONObject(result[1]);
		assertEquals("exglobalgold999", order.getString("productId"));
		assertEquals(activity.getPackageName(), order.getString("packageName"));
		assertEquals("unsigned", result[2]);
		assertEquals("exglobalgold999", result[3]);
		// consumed: the store holds nothing more to hand out
		assertEquals(false, activity.mIabHelper.AlreadyPurchaseItems(activity.getPackageName()).hasPurchase("exglobalgold999"));
	}

	@Test
	public void unpaidPurchaseFailsAndBuysNothing() throws Exception {
		start();
		// Unpaid, argument 1 fails with ReturnInapFail and leaves nothing held for broccoli499.
		engineCalls("JNISendCashBuy", 1);
		assertEquals(Arrays.asList("Agreed", "ReturnInapFail"), game());
		assertEquals(false, activity.mIabHelper.AlreadyPurchaseItems(activity.getPackageName()).hasPurchase("broccoli499"));
	}
}
