/*
 * Stand-in for the billing service's callback interface, which cannot be had here: only the two
 * callbacks that the stand-in Purchase makes.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onInitFinish(int statusCode);

	void onBillingFinish(int statusCode, HashMap result);
}
