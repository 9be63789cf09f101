/*
 * Hosts the libGDX game inside an Android activity and links it to platform services: a hidden
 * code-entry text field laid over the game view, toasts, confirm dialogs, analytics and in-app
 * purchase. onCreate must run first, because it fills the static context, cdkeyInput, purchase and
 * mListener fields that the static helpers read. Game code asks for view changes through the
 * static show/fade/toast methods. These post message codes 101 to 103 to one Handler, so the views
 * change on that handler's thread rather than the caller's.
 */
package com.prineza.spm.cooguo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.prineza.spm.cooguo.game.Menu;
import com.prineza.spm.cooguo.payHelper.IAPHandler;
import com.prineza.spm.cooguo.payHelper.IAPListener;
import com.umeng.analytics.MobclickAgent;

import mm.purchasesdk.Purchase;

public class AndroidLauncher extends AndroidApplication
{
	public static boolean[] isShow=new boolean[4];
	public static Purchase purchase;
	public static IAPListener mListener;
	
	public static CdkeyInput cdkeyInput;
	public static Toast toast;
	
	public static Context context;
	public static Menu menu;
	private static String text;
	
	public static String[] order={"YOUR_PAYCODE_02","YOUR_PAYCODE_03","YOUR_PAYCODE_04","YOUR_PAYCODE_05","YOUR_PAYCODE_06","YOUR_PAYCODE_01"};
	private static String appId="YOUR_APP_ID";
	private static String appKey="YOUR_APP_KEY";
	
	public static boolean issuccess=false;
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored first because the purchase init below and the toast case in the handler both read
		// it.
		context=this;
		
		AndroidApplicationConfiguration config=new AndroidApplicationConfiguration();
		config.useAccelerometer=false;
		config.useCompass=false;
		config.useImmersiveMode=false;
		config.useWakelock=true;
		// initialize makes the game's render view the content view. It has to come before
		// addContentView, which then stacks the code-entry layer on top instead of replacing it.
		initialize(new Game(), config);
		
		// cdkey
		cdkeyInput=new CdkeyInput(this);
		addContentView(cdkeyInput, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Starts hidden; message 101 shows it and message 102 clears and hides it.
		cdkeyInput.setVisibility(View.GONE);
		
		//友盟统计
		MobclickAgent.updateOnlineConfig(context);
      	
		//计费
		IAPHandler iapHandler=new IAPHandler(this);
        mListener=new IAPListener(this,iapHandler);
        purchase=Purchase.getInstance();
		// setAppInfo and init sit in separate try blocks, so init is still attempted if setAppInfo
		// throws; each failure is only printed.
		try
		{
			purchase.setAppInfo(appId,appKey);
		} catch (Exception e)
		{
		    e.printStackTrace();
		}
		try
		{
			purchase.init(context, mListener);
		} catch (Exception e)
		{
		    e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed()
	{
		// Game.screen is set only once Game.create has run; before that the press is dropped.
		Game.onBackPressed();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		// Game.screen is null before Game.create and after Game.dispose, so it is checked first.
		if (Game.exist(Game.screen))
			Game.screen.pause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
	
	public static void showCdkeyInput(){
		handler.sendEmptyMessage(101);
	}
	
	public static void fadeCdkeyInput(){
		handler.sendEmptyMessage(102);
	}
	
	public static void showToast(String content){
		// The text travels in a static field rather than in the message. If two calls arrive
		// before the handler runs, both toasts show the later content.
		text=content;
		handler.sendEmptyMessage(103);
	}
	
	/**
	 * Built with no Looper argument, so it binds to the Looper of the thread that initialises this
	 * class and handles messages there one at a time.
	 */
	private static Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch (msg.what) {
			case 101:
				cdkeyInput.setVisibility(View.VISIBLE);
				break;
			case 102:
				// Clearing before hiding means the next show starts with an empty field.
				cdkeyInput.clearText();
				cdkeyInput.setVisibility(View.GONE);
				break;
			case 103:
				if(toast!=null)
					toast.cancel();
				// Cancelling the previous toast first keeps toasts from queuing up.
				toast=Toast.makeText(context, text, Toast.LENGTH_SHORT);
				toast.show();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * A non-static inner class, because it calls the enclosing activity's getWindowManager; it can
	 * only be built from an AndroidLauncher instance, as onCreate does.
	 */
	public class CdkeyInput extends RelativeLayout{
		private EditText editText;
		private String chars="0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		
		public CdkeyInput(Context context){
			super(context);
			
			DisplayMetrics dm = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(dm);
			
			editText=new EditText(context);
			// Colour 0 is fully transparent, so only the black text shows over what is drawn
			// beneath.
			editText.setBackgroundColor(0);
			editText.setSingleLine();
			editText.setTextColor(0xff000000);
			editText.setGravity(Gravity.CENTER);
			// Limits typing to the 62 ASCII digits and letters in chars, while reporting
			// TYPE_CLASS_TEXT so a text keyboard rather than a numeric one appears.
			editText.setKeyListener(new NumberKeyListener(){
				@Override
				public int getInputType(){
					return InputType.TYPE_CLASS_TEXT;
				}
				
				@Override
				protected char[] getAcceptedChars(){
					return chars.toCharArray();
				}
			});
			
			LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Places the field 42.5% of the way down the screen; on a 1920-pixel-high display that
			// is (int)(1920*0.425) = 816 pixels.
			lp.topMargin=(int) (dm.heightPixels*0.425f);
			editText.setLayoutParams(lp);
			
			addView(editText);
		}
		
		public String getText(){
			return editText.getText().toString();
		}
		
		public void clearText(){
			editText.setText("");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first, non-repeated back press reaches super.onKeyDown. Repeats from holding
		// back, and every other key, return false without reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				return super.onKeyDown(keyCode, event);
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	
	/**
	 * The positive button forwards the clicked dialog and button value to confirmDialog. The
	 * negative button has no listener, so it only closes the dialog.
	 */
	public static void showConfirmWindow(Context context,String title,String message,
			final IConfirmDialog confirmDialog){
		AlertDialog.Builder dialog=new AlertDialog.Builder(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int arg1)
			{
				confirmDialog.showDialog(dialog,arg1);
			}
		});
		dialog.setNegativeButton("取消", null);
		dialog.create().show();
	}

	// 确认对话框接口
	public interface IConfirmDialog{
		/**
		 * Receives the dialog and the button value from a positive-button click in
		 * showConfirmWindow.
		 */
		public void showDialog(DialogInterface dialog,int arg);
	}
	
	//计费
	public static void order(Context context,String paycode, IAPListener listener)
	{
		// If onCreate has not run yet, purchase is null; the NullPointerException is caught and
		// printed like any SDK failure, and the caller gets no signal either way.
		try
		{
			purchase.order(context, paycode, listener);
		} catch (Exception e)
		{
		    e.printStackTrace();
		}
	}
	
}
