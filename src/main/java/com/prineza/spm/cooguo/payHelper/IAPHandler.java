package com.prineza.spm.cooguo.payHelper;

import android.app.Activity;
import android.os.Handler;

/**
 * The activity's handler for billing messages, on its main looper. IAPListener obtains its
 * messages from it.
 */
public class IAPHandler extends Handler {

	public IAPHandler(Activity activity) {
		super(activity.getMainLooper());
	}
}
