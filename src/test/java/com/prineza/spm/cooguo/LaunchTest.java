/*
 * Checks the state after the first launch, and that back is ignored when no screen is set,
 * including on an activity that was only created.
 */
package com.prineza.spm.cooguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prineza.spm.cooguo.device.Phone;
import com.prineza.spm.cooguo.game.Menu;
import com.prineza.spm.cooguo.game.MenuBg;
import com.prineza.spm.cooguo.game.MenuButton;
import com.prineza.spm.cooguo.game.MenuFirework;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends PhoneTest {

	@Test
	public void firstLaunchShowsTheMenuWithMusicTwentyDiamondsAndSoundOn() {
		assertTrue(Game.screen.getScreen() instanceof Menu);
		assertTrue(shows(MenuBg.class) && shows(MenuButton.class) && shows(MenuFirework.class));
		assertTrue(Game.assets.music_bgm.isPlaying());
		assertEquals(20, diamonds());
		assertTrue(Game.setting.isPlayerEnabled());
	}

	@Test
	public void backWithNoScreenYetIsDropped() {
		phone.onGame(() -> {
			// With no screen, back must neither fail nor open a dialog.
			Game.screen.setScreen(null);
			Game.screen.onBackPressed();
			return null;
		});
		phone.frames(2);
		phone.onGame(() -> {
			Menu.showScreen();
			return null;
		});
		phone.frames(4);
		assertNull("the dropped back asks nothing", phone.dialog());

		phone.close();
		// Back on a created, never-started activity, which is then destroyed; a new phone is
		// launched so the field refers to a running game again.
		ActivityController<AndroidLauncher> starting = Robolectric.buildActivity(AndroidLauncher.class).create();
		starting.get().onBackPressed();
		starting.destroy();
		phone = Phone.launch();
	}
}
