/*
 * Exercises the menu through taps and its paid dialogs. Purchase.payNextOrder makes the next
 * confirmed order paid; without it, ok adds nothing. printed captures what a call writes, and the
 * tests use it to check the paycode sent for each order.
 */
package com.prineza.spm.cooguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prineza.spm.cooguo.device.Phone;
import com.prineza.spm.cooguo.game.Menu;
import com.prineza.spm.cooguo.game.MenuCdkey;
import com.prineza.spm.cooguo.game.MenuHelp;
import com.prineza.spm.cooguo.game.MenuPresent;
import com.prineza.spm.cooguo.game.MenuShop;
import com.prineza.spm.cooguo.game.PopStarZengsong;

import org.junit.Test;
import org.robolectric.Shadows;

import mm.purchasesdk.Purchase;

public class MenuTest extends PhoneTest {

	private String message() {
		return Shadows.shadowOf(phone.dialog()).getMessage().toString();
	}

	/**
	 * Adds the new-player gift straight to the menu stage, on the game side.
	 */
	private void showPresent() {
		phone.onGame(() -> {
			Menu.screen.addActor(Menu.present);
			return null;
		});
	}

	/**
	 * The fresh launch reads the settings the last one saved.
	 */
	private void relaunch() throws Exception {
		phone.close();
		phone = Phone.launch();
	}

	@Test
	public void theSoundButtonStopsAndPlaysTheMusicAndIsRemembered() throws Exception {
		// The sound button at 62, 132 toggles the music and the saved setting.
		phone.tap(62, 132);
		assertFalse(Game.assets.music_bgm.isPlaying());
		assertFalse(Game.setting.isPlayerEnabled());
		phone.tap(62, 132);
		assertTrue(Game.assets.music_bgm.isPlaying());
		assertTrue(Game.setting.isPlayerEnabled());

		// Left off before the relaunch, so the new game starts silent.
		phone.tap(62, 132);
		relaunch();
		assertFalse(Game.player.isEnabled());
		assertFalse(Game.assets.music_bgm.isPlaying());
	}

	@Test
	public void helpClosesWithItsButtonOrBack() {
		phone.tap(62, 62);
		assertTrue(shows(MenuHelp.class));
		// Help's own close button.
		phone.tap(344, 714);
		assertFalse(shows(MenuHelp.class));
		phone.tap(62, 62);
		phone.back();
		assertFalse(shows(MenuHelp.class));
		// back closed help without asking to exit.
		assertNull("back closed help only", phone.dialog());
	}

	@Test
	public void theRedeemDialogShowsTheFieldAndToastsWhatWasTyped() {
		View field = AndroidLauncher.cdkeyInput;
		phone.tap(418, 63);
		assertTrue(shows(MenuCdkey.class));
		assertEquals(View.VISIBLE, field.getVisibility());
		// The typed text comes back in the toast; the field is then emptied and hidden.
		phone.type("abc12");
		phone.tap(240, 335);
		assertEquals("输入内容测试:abc12", phone.toast());
		assertFalse(shows(MenuCdkey.class));
		assertEquals(View.GONE, field.getVisibility());
		assertEquals("", AndroidLauncher.cdkeyInput.getText());

		phone.tap(418, 63);
		// Confirming an empty field still toasts, with nothing after the colon.
		phone.tap(240, 335);
		assertEquals("输入内容测试:", phone.toast());

		phone.tap(418, 63);
		// Cancel, like back below, hides the field too.
		phone.tap(359, 654);
		assertFalse(shows(MenuCdkey.class));
		assertEquals(View.GONE, field.getVisibility());
		phone.tap(418, 63);
		phone.back();
		assertFalse(shows(MenuCdkey.class));
		assertEquals(View.GONE, field.getVisibility());
	}

	@Test
	public void aShopPackOrdersItsPaycodeAndAddsItsDiamondsOnlyWhenPaid() {
		phone.tap(240, 235);
		assertTrue(shows(MenuShop.class));
		Purchase.payNextOrder();
		// The pack at 377, 496 is order 1: 40 diamonds plus 25.
		phone.tap(377, 496);
		assertEquals("购买40个钻石，赠送25个，支付4元", message());
		// Cancel places no order, so the payNextOrder set earlier is still used by the next
		// confirmed one.
		phone.cancel();
		assertEquals("cancel orders nothing", 20, diamonds());

		phone.tap(377, 496);
		String printed = printed(phone::ok);
		assertTrue(printed, printed.contains("Paycode:" + AndroidLauncher.order[1]));
		assertEquals(20 + 40 + 25, diamonds());

		phone.tap(377, 496);
		// Not set this time, so 85 stays.
		phone.ok();
		assertEquals("unpaid", 85, diamonds());
		phone.back();
		assertFalse(shows(MenuShop.class));
	}

	@Test
	public void theGiftIconGivesFiveDiamondsWhenPaidAndGoesForGood() throws Exception {
		phone.tap(422, 487);
		assertEquals("立即获得5个钻石，支付0.1元", message());
		// Unpaid: 20 stays and the icon remains.
		phone.ok();
		assertEquals(20, diamonds());

		phone.tap(422, 487);
		// Paid order 5 gives 5 diamonds and removes the icon, which stays gone after a relaunch.
		Purchase.payNextOrder();
		String printed = printed(phone::ok);
		assertTrue(printed, printed.contains("Paycode:" + AndroidLauncher.order[5]));
		assertEquals(25, diamonds());
		assertEquals("领取成功", phone.toast());
		phone.tap(422, 487);
		assertNull(phone.dialog());

		relaunch();
		phone.tap(422, 487);
		assertNull(phone.dialog());
	}

	@Test
	public void backOnTheMenuAsksBeforeEndingTheGame() {
		phone.back();
		// Cancel keeps the game; ok on the second ask finishes the activity and disposes the game.
		phone.cancel();
		assertFalse(phone.finished());
		phone.back();
		assertEquals("是否退出游戏", message());
		phone.ok();
		assertTrue(phone.finished());
		assertNull("the game was disposed", Game.screen);
	}

	@Test
	public void theNewPlayerGiftOrdersLikeTheGiftIconAndCloses() {
		showPresent();
		// The same paid order as the gift icon: 20 + 5.
		phone.tap(235, 185);
		assertFalse(shows(MenuPresent.class));
		Purchase.payNextOrder();
		phone.ok();
		assertEquals(25, diamonds());
		assertEquals("领取成功", phone.toast());

		showPresent();
		// The close at 364, 669.
		phone.tap(364, 669);
		assertFalse(shows(MenuPresent.class));
	}

	@Test
	public void theGiveAwayAddsTwoHundredTwentyWhenPaidAndItsCloseEndsTheApp() {
		phone.onGame(() -> {
			// Order 4, when paid, brings 220: 20 + 220 = 240.
			Menu.button.showZengsong();
			return null;
		});
		phone.tap(235, 185);
		Purchase.payNextOrder();
		String printed = printed(phone::ok);
		assertTrue(printed, printed.contains("Paycode:" + AndroidLauncher.order[4]));
		assertEquals(240, diamonds());

		phone.onGame(() -> {
			Menu.button.showZengsong();
			return null;
		});
		assertTrue(shows(PopStarZengsong.class));
		// Closing this dialog finishes the activity.
		phone.tap(364, 669);
		assertTrue(phone.finished());
	}

	@Test
	public void billingHandsOnlyCompletedOrdersToThePayResultAndReportsReasons() {
		java.util.List<Integer> codes = new java.util.ArrayList<Integer>();
		AndroidLauncher.mListener.setPayResult(codes::add);
		// Only 102, 104 and 1001 reach the pay result; UNPAID and 101 are dropped.
		for (int code : new int[] {102, 104, 1001, Purchase.UNPAID, 101})
			AndroidLauncher.mListener.onBillingFinish(code, null);
		assertEquals(java.util.Arrays.asList(102, 104, 1001), codes);

		// Query and unsubscribe print the reason for their code.
		assertTrue(printed(() -> AndroidLauncher.mListener.onQueryFinish(Purchase.UNPAID, null))
				.contains("查询结果：" + Purchase.getReason(Purchase.UNPAID)));
		assertTrue(printed(() -> AndroidLauncher.mListener.onUnsubscribeFinish(Purchase.PAID))
				.contains("退订结果：" + Purchase.getReason(Purchase.PAID)));
	}

	@Test
	public void leavingDuringAGameSavesItAndPausesTheMusicUntilComingBack() {
		phone.tap(240, 435);
		// Leaving saves the live board, 100 stars with no empty cell, and pauses the music.
		phone.leave();
		assertTrue(Game.setting.starGridAlive());
		assertEquals(100, Game.setting.getSaveStarGrid().replace("-", "").length());
		assertFalse(Game.assets.music_bgm.isPlaying());
		phone.comeBack();
		assertTrue(Game.assets.music_bgm.isPlaying());
	}
}
