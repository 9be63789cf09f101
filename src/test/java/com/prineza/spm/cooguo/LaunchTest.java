package com.prineza.spm.cooguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prineza.spm.cooguo.game.Menu;
import com.prineza.spm.cooguo.game.MenuBg;
import com.prineza.spm.cooguo.game.MenuButton;
import com.prineza.spm.cooguo.game.MenuFirework;

import org.junit.Test;

public class LaunchTest extends PhoneTest {

	@Test
	public void firstLaunchShowsTheMenuWithMusicTwentyDiamondsAndSoundOn() {
		assertTrue(Game.screen.getScreen() instanceof Menu);
		assertTrue(shows(MenuBg.class) && shows(MenuButton.class) && shows(MenuFirework.class));
		assertTrue(Game.assets.music_bgm.isPlaying());
		assertEquals(20, diamonds());
		assertTrue(Game.setting.isPlayerEnabled());
	}
}
