/*
 * Stand-in for the billing service's SDK, which cannot be had here. It takes no money and talks to
 * no server: init is answered with onInitFinish, and every order with onBillingFinish, both on the
 * main looper. An order is unpaid unless a test has called payNextOrder() just before it.
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int PAID = 102;
	public static final int UNPAID = 401;

	private static Purchase instance;
	private static boolean payNext;
	private static int orders;

	public static Purchase getInstance() {
		if (instance == null)
			instance = new Purchase();
		return instance;
	}

	/** Only a test calls this: the next order is answered as paid. */
	public static void payNextOrder() {
		payNext = true;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case PAID:
			return "订购成功";
		case UNPAID:
			return "未支付";
		default:
			return "未知结果" + code;
		}
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public void order(Context context, String paycode, final OnPurchaseListener listener) {
		final int code = payNext ? PAID : UNPAID;
		payNext = false;
		final HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		result.put("OrderId", "order-" + (++orders));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onBillingFinish(code, result);
			}
		});
	}
}
