/*
 * Stand-in for the phone around the game, for the start command and the tests: it launches
 * AndroidLauncher under Robolectric with the stand-in screen, and passes a user's input to it:
 * taps through the GL view as MotionEvents, the Back key through the activity, text typed into the
 * shown EditText, and the buttons of the shown AlertDialog. Robolectric's main looper runs posted
 * messages (toasts, dialogs, billing answers) only when idled: each step idles it while frames go
 * by. An activity that finishes is paused, stopped and destroyed, as Android would.
 */
package com.prineza.spm.cooguo.device;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.prineza.spm.cooguo.AndroidLauncher;
import com.prineza.spm.cooguo.Game;
import com.prineza.spm.cooguo.game.Menu;
import com.prineza.spm.cooguo.game.PopStar;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

public class Phone {
	private final ActivityController<AndroidLauncher> controller;
	private final AndroidLauncher activity;
	private final ShadowGLSurfaceView screen;

	private Phone(ActivityController<AndroidLauncher> controller) {
		this.controller = controller;
		activity = controller.get();
		screen = Shadow.extract(((AndroidGraphics) activity.getGraphics()).getView());
	}

	/** Starts the app and waits for its first screen. */
	public static Phone launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Phone phone = new Phone(Robolectric.buildActivity(AndroidLauncher.class).setup());
		phone.until(() -> Game.screen != null && Game.screen.getScreen() != null);
		phone.frames(5);
		return phone;
	}

	/** A tap at (x, y) of the game's 480x800 layout, y up. */
	public void tap(float x, float y) {
		View view = ((AndroidGraphics) activity.getGraphics()).getView();
		long time = SystemClock.uptimeMillis();
		float screenY = ShadowGLSurfaceView.height - y;
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, screenY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, screenY, 0));
		frames(4);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(4);
	}

	/** Types the text into the shown EditText, as the soft keyboard does. */
	public void type(String text) {
		EditText edit = (EditText) AndroidLauncher.cdkeyInput.getChildAt(0);
		if (AndroidLauncher.cdkeyInput.getVisibility() != View.VISIBLE)
			throw new IllegalStateException("no text field is shown");
		edit.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
		frames(2);
	}

	public void ok() {
		press(DialogInterface.BUTTON_POSITIVE);
	}

	public void cancel() {
		press(DialogInterface.BUTTON_NEGATIVE);
	}

	private void press(int button) {
		AlertDialog dialog = dialog();
		if (dialog == null)
			throw new IllegalStateException("no dialog is shown");
		dialog.getButton(button).performClick();
		frames(4);
	}

	/** The shown AlertDialog, or null. */
	public AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public void seconds(float seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		until(() -> System.currentTimeMillis() >= end);
	}

	/** Lets n frames be drawn, idling the main looper meanwhile. */
	public void frames(int n) {
		long end = Gdx.graphics.getFrameId() + n;
		until(() -> Gdx.graphics.getFrameId() >= end);
	}

	/** Runs the call on the game's render thread, between frames, and gives its result. */
	public <T> T onGame(Callable<T> call) {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				result.set(call.call());
			} catch (Throwable t) {
				failure.set(t);
			}
			done.countDown();
		});
		until(() -> done.getCount() == 0);
		if (failure.get() != null)
			throw new AssertionError(failure.get());
		return result.get();
	}

	public boolean finished() {
		return activity.isDestroyed();
	}

	/**
	 * Ends the app's process, as Android does to an app left in the background: the activity is
	 * destroyed, and the game's static state goes with the process.
	 */
	public void close() {
		// libGDX's pause waits for the render thread, which cannot answer once it has stopped
		if (!activity.isDestroyed() && screen.failure() == null)
			controller.pause().stop().destroy();
		screen.join();
		Game.screen = null;
		Game.player = null;
		Game.setting = null;
		Game.assets = null;
		Menu.exit();
		PopStar.exit();
	}

	/** Pauses the activity, as leaving for another app does. */
	public void leave() {
		controller.pause();
		until(() -> true);
	}

	public void comeBack() {
		controller.resume();
		frames(4);
	}

	private void until(BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (activity.isFinishing() && !activity.isDestroyed()) {
				controller.pause().stop().destroy();
				screen.join();
			}
			if (done.getAsBoolean() || activity.isDestroyed())
				break;
			if (screen.failure() != null)
				throw new AssertionError("the game stopped", screen.failure());
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("the game did not get there in 20 s");
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		ShadowLooper.idleMainLooper();
	}
}
