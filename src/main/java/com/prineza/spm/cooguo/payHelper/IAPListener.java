/*
 * Receives purchase SDK callbacks and turns each status code and result map into a summary string
 * printed to stdout. It dismisses the shared progress dialog when a billing, query or unsubscribe
 * call finishes. Callers register a PayResult before ordering, and onBillingFinish forwards the
 * status code to it only when an order completes. The progress dialog is one static instance,
 * created lazily by showProgressDialog and shared by every listener.
 */
package com.prineza.spm.cooguo.payHelper;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * IAP计费回调监听器
 */
public class IAPListener implements OnPurchaseListener {

	/**
	 * Static so show and dismiss need no instance. It is built with the context of the first
	 * showProgressDialog call and reused after that, even when later calls pass another context.
	 */
	private static ProgressDialog mProgressDialog;
	
	private final String TAG = "IAPListener";
	private Context context;
	private IAPHandler iapHandler;

	/**
	 * Holds only the last registered callback. It is never cleared, so a later completed order
	 * calls it again.
	 */
	private PayResult payResult;

	public IAPListener(Context context, IAPHandler iaphandler) {
		super();
		this.context = context;
		this.iapHandler = iaphandler;
	}

	public void onAfterApply() {

	}

	public void onAfterDownload() {
	
	}

	public void onBeforeApply() {

	}

	public void onBeforeDownload() {
	
	}

	public void onBillingFinish(int statusCode, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + statusCode);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);

		// 102, 104 and 1001 count as a completed order
		if (statusCode == 102 || statusCode == 104 || statusCode == 1001) {
			// Each optional field is added only when present and non-blank. For example, a map
			// holding only OrderId adds a single OrderID segment to the summary.
			if (arg1 != null) {
				String leftDay = (String) arg1.get("LeftDay");
				if (leftDay != null && leftDay.trim().length() != 0)
					result += "," + "剩余时间 ： " + leftDay;

				String orderID = (String) arg1.get("OrderId");
				if (orderID != null && orderID.trim().length() != 0)
					result += "," + "OrderID ： " + orderID;

				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0)
					result += "," + "Paycode:" + paycode;

				String tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0)
					result += "," + "tradeID:" + tradeID;

				String ordertype = (String) arg1.get("OrderType");
				if (ordertype != null && ordertype.trim().length() != 0)
					result += "," + "ORDERTYPE:" + ordertype;
			}

			// Passes the raw code, so the receiver must decide which of the three completed codes
			// it honours.
			if(payResult != null)
				payResult.result(statusCode);
		} else {
			// A failure replaces the success text with the SDK's reason for that code.
			result = "订购结果：" + Purchase.getReason(statusCode);
		}

		dismissProgressDialog();
		System.out.println(result);
	}

	public void onInitFinish(int statusCode) {
		Log.d(TAG, "Init finish, status code = " + statusCode);
	}

	public void onQueryFinish(int statusCode, HashMap arg1) {

		Log.d(TAG, "license finish, status code = " + statusCode);
		iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";
		// Only 101 counts as already bought. In that branch arg1 is read without a null check, so
		// the map must be present.
		if (statusCode != 101) {
			result = "查询结果：" + Purchase.getReason(statusCode);
		} else {
			String leftDay = (String) arg1.get("LeftDay");
			if (leftDay != null && leftDay.trim().length() != 0)
				result += "," + "剩余时间 ： " + leftDay;

			String orderID = (String) arg1.get("OrderId");
			if (orderID != null && orderID.trim().length() != 0)
				result += "," + "OrderID ： " + orderID;

			String paycode = (String) arg1.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0)
				result += "," + "Paycode:" + paycode;
		}
		System.out.println(result);
		dismissProgressDialog();
	}

	public void onUnsubscribeFinish(int statusCode) {
		String result = "退订结果：" + Purchase.getReason(statusCode);
		System.out.println(result);
		dismissProgressDialog();
	}

	public static void showProgressDialog(Context context) {
		// Built once and reused by every later call.
		if (null == mProgressDialog) {
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		// The isShowing check stops a second show() while the dialog is already visible.
		if (!mProgressDialog.isShowing())
			mProgressDialog.show();
	}

	public static void dismissProgressDialog() {
		if (null != mProgressDialog && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public void setPayResult(PayResult payResult) {
		this.payResult = payResult;
	}

	public interface PayResult {
		void result(int code);
	}
}
