/*
 * Plays the board through taps in the 480x800 layout. play sets a level, score and columns; board
 * lists columns bottom-up joined by '|'; saved reads level:score. Taps at x 274, 334 and 394 with
 * y 516 hit bomb, paint and rainbow, 448 hits pause and 138 hits add. Taps near the origin land in
 * cell (0, 0).
 */
package com.prineza.spm.cooguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.prineza.spm.cooguo.game.Menu;
import com.prineza.spm.cooguo.game.PopStar;
import com.prineza.spm.cooguo.game.PopStarOver;
import com.prineza.spm.cooguo.game.PopStarPause;
import com.prineza.spm.cooguo.game.PopStarTongguan;
import com.prineza.spm.cooguo.game.PopStarTongguanFour;
import com.prineza.spm.cooguo.game.PopStarYouhun;

import org.junit.Test;

import mm.purchasesdk.Purchase;

public class BoardTest extends PhoneTest {
	/** A full board whose one group, of blue, is at the top right: no other two joined stars share a colour. */
	static final String[] noGroup = {"BPYGR", "GYBRP", "PBRYG", "YRGPB", "RGPBY"};

	static String[] full(String... left) {
		String[] columns = new String[10];
		for (int x = 0; x < 10; x++) {
			String column = x < left.length ? left[x] : "";
			// Listed columns fill from the bottom and the pattern supplies the rest, so
			// full("RRB") gives column 0 "RRBGRBPYGR".
			columns[x] = column + (noGroup[x % 5] + noGroup[x % 5]).substring(column.length());
		}
		// A blue on top of column 9 meets the blues at (8, 9) and (9, 8), forming the one group.
		columns[9] = columns[9].substring(0, 9) + "B";
		return columns;
	}

	@Test
	public void newGameDealsAFullBoardAtLevelOneWithNoScore() {
		phone.tap(240, 435);
		assertTrue(Game.screen.getScreen() instanceof PopStar);
		// 100 stars plus 9 separators.
		assertEquals(109, board().length());
		assertEquals("0:0", saved());
	}

	@Test
	public void aGroupPopsForFiveNSquaredStarsFallAndAnEmptyColumnCloses() {
		// Level 1, score 0, columns listed from the bottom.
		play(1, 0, "RRRY", "YG", "BG");
		phone.tap(10, 10);
		// Three reds score 45, and column 0 drops to its Y.
		assertEquals("Y|YG|BG", board());
		// Column 2, row 0 holds a lone B.
		phone.tap(110, 10);
		assertEquals("a lone star stays", "Y|YG|BG", board());
		phone.tap(10, 10);
		// The Ys at (0, 0) and (1, 0) score 20, and the emptied column 0 closes: 45 + 20 = 65.
		assertEquals("G|BG", board());
		assertEquals("1:65", saved());
	}

	@Test
	public void aClearedLevelGoesOnToTheNextWithTheGiftDialog() {
		// Level 1's target is 3000, and 2990 plus 20 for the pair clears it.
		play(1, 2990, "RR", "B");
		phone.tap(10, 10);
		// Longer than the 1.5-second delay before levelEnd.
		phone.seconds(2.5f);
		assertEquals(109, board().length());
		assertTrue(shows(PopStarTongguan.class));
		assertEquals("2:3010", saved());
	}

	@Test
	public void aLostLevelShowsTheOverDialogWhoseKeepCostsFiveDiamonds() {
		play(2, 4960, "RR", "B");
		phone.tap(10, 10);
		phone.seconds(2.5f);
		assertTrue("the target of level 3 is 5000", shows(PopStarOver.class));
		assertFalse(Game.setting.starGridAlive());
		assertEquals(4980, Game.setting.getLastScore());

		setDiamonds(3);
		// The over dialog's keep button: with only 3 diamonds, the purchase dialog opens instead.
		phone.tap(240, 198);
		assertTrue(shows(PopStarYouhun.class) && shows(PopStarOver.class));
		assertEquals(3, diamonds());

		phone.tap(364, 669);
		setDiamonds(20);
		phone.tap(240, 198);
		assertFalse(shows(PopStarOver.class));
		// Keeping cost 5 of 20 and dealt the next level's board with 4980 carried.
		assertEquals(15, diamonds());
		assertEquals(109, board().length());
		assertEquals("3:4980", saved());
	}

	@Test
	public void theBombTakesFiveDiamondsAndClearsAroundTheStar() {
		play(1, 0, full("RRB", "GPY", "BBBB"));
		// The second tap cancels the bomb, so the next tap pops the two reds normally for 20.
		phone.tap(274, 516);
		phone.tap(274, 516);
		phone.tap(10, 10);
		assertEquals("tapped twice, the bomb waits no more", "BGRBPYGR", board().split("\\|")[0]);
		assertEquals(20, diamonds());

		phone.tap(274, 516);
		// A bomb on (0, 0) clears the four corner cells for 80.
		phone.tap(10, 10);
		assertEquals(15, diamonds());
		assertTrue(board().startsWith("RBPYGR|YRPGYBRP|"));
		assertEquals("1:" + (20 + 80), saved());

		setDiamonds(4);
		String before = board();
		phone.tap(274, 516);
		// With 4 diamonds, the bomb is used up but nothing is cleared.
		phone.tap(200, 200);
		assertTrue(shows(PopStarYouhun.class));
		assertEquals(before, board());
		assertEquals(4, diamonds());
	}

	@Test
	public void thePaintTakesFiveDiamondsAndRecoloursTheStar() {
		play(1, 0, full());
		phone.tap(334, 516);
		// Cell (0, 0) is blue, so the palette above it starts with green at x 4.
		phone.tap(10, 10);
		phone.tap(26, 100);
		assertEquals('G', board().charAt(0));
		assertEquals(15, diamonds());

		phone.tap(334, 516);
		phone.tap(10, 10);
		// back cancels; the next tap then lands on a lone board star and pops nothing.
		phone.tap(216, 100);
		phone.tap(26, 100);
		assertEquals("back cancels", 'G', board().charAt(0));

		setDiamonds(0);
		phone.tap(334, 516);
		phone.tap(10, 10);
		// For the green star the palette starts with blue; with no diamonds the colour stays.
		phone.tap(26, 100);
		assertTrue(shows(PopStarYouhun.class));
		assertEquals('G', board().charAt(0));
	}

	@Test
	public void theRainbowTakesFiveDiamondsAndRecoloursTheBoard() {
		play(1, 0, full());
		String before = board();
		phone.tap(394, 516);
		assertNotEquals(before, board());
		assertEquals(15, diamonds());

		setDiamonds(2);
		before = board();
		phone.tap(394, 516);
		assertTrue(shows(PopStarYouhun.class));
		assertEquals(before, board());
	}

	@Test
	public void pauseHoldsTheGameUntilContinueOrBack() {
		play(1, 0, full());
		phone.tap(448, 516);
		assertTrue(shows(PopStarPause.class));
		assertFalse(Game.assets.music_bgm.isPlaying());
		phone.tap(333, 247);
		assertFalse(shows(PopStarPause.class));
		assertTrue(Game.assets.music_bgm.isPlaying());

		phone.tap(448, 516);
		// The pause dialog's other button returns to the menu and leaves the board alive.
		phone.tap(147, 247);
		assertTrue(Game.screen.getScreen() instanceof Menu);
		assertTrue(Game.setting.starGridAlive());
	}

	@Test
	public void backThenContinueGoesOnWithTheSameBoardLevelAndScore() {
		// Level 4 with 300; popping the three reds brings 345.
		play(4, 300, "RRRY", "YG", "BG");
		phone.tap(10, 10);
		phone.back();
		assertTrue(Game.screen.getScreen() instanceof Menu);
		// Continue on the menu restores the same board.
		phone.tap(240, 335);
		assertEquals("Y|YG|BG", board());
		assertEquals("4:345", saved());
	}

	@Test
	public void continueWithoutALiveBoardStartsTheSavedLevelAndAtLevelOneStartsAfresh() {
		// At level 0 the given columns are not kept: a fresh board is dealt with score 0.
		play(0, 0, "RRRY", "YG", "BG");
		assertEquals(109, board().length());
		assertEquals("0:0", saved());

		phone.back();
		phone.onGame(() -> {
			Game.setting.setStarGridAlive(false);
			Game.setting.saveLevel(3);
			Game.setting.saveScore(777);
			return null;
		});
		// With no live board, continue starts level 3 with 777 on a new board.
		phone.tap(240, 335);
		assertEquals(109, board().length());
		assertEquals("3:777", saved());
	}

	@Test
	public void aPaidPurchaseDialogAddsItsDiamonds() {
		play(1, 0, full());
		phone.tap(138, 516);
		assertTrue(shows(PopStarTongguanFour.class));
		// Once the order is paid and confirmed, 10 diamonds arrive: 20 to 30.
		phone.tap(235, 185);
		Purchase.payNextOrder();
		phone.ok();
		assertEquals(30, diamonds());
	}
}
