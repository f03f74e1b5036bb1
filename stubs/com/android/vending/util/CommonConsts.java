/* Stand-in for the billing helper library's CommonConsts: the product being bought and its quantity. */
package com.android.vending.util;

public class CommonConsts {

	public static String CHARGE_KEY = "";
	public static int CHARGE_QTY = 0;
}
