package com.prineza.spm.cooguo;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prineza.spm.cooguo.device.Phone;
import com.prineza.spm.cooguo.game.PopStar;
import com.prineza.spm.cooguo.game.PopStarStar;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launches the game before each test and leaves it after; reads what the game shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTest {
	static final String colors = "BGPRY";
	protected Phone phone;

	@Before
	public void launch() {
		phone = Phone.launch();
	}

	@After
	public void leaveApp() throws Exception {
		phone.close();
	}

	/** Whether an actor of the class is on the shown screen's stage. */
	protected boolean shows(Class<?> type) {
		return phone.onGame(() -> {
			for (Actor actor : ((GameScreen.MultiScreen) Game.screen.getScreen()).getStage().getActors())
				if (type.isInstance(actor))
					return true;
			return false;
		});
	}

	/** The board as columns from the left, each bottom up, '|' between them, empty ones at the right left out. */
	protected String board() {
		return phone.onGame(() -> {
			StringBuilder[] columns = new StringBuilder[10];
			for (int x = 0; x < 10; x++)
				columns[x] = new StringBuilder("..........");
			for (Actor actor : PopStar.starWorld.getChildren())
				if (actor instanceof PopStarStar) {
					PopStarStar star = (PopStarStar) actor;
					columns[star.getGridX()].setCharAt(star.getGridY(), colors.charAt(star.getStarColor()));
				}
			return String.join("|", columns).replace(".", "").replaceAll("\\|+$", "");
		});
	}

	/** Saves the board given as columns (as board() gives them), level and score, then continues it from the menu. */
	protected void play(int level, long score, String... columns) {
		char[] grid = new char[100];
		java.util.Arrays.fill(grid, '-');
		for (int x = 0; x < columns.length; x++)
			for (int y = 0; y < columns[x].length(); y++)
				grid[y * 10 + x] = (char) ('0' + colors.indexOf(columns[x].charAt(y)));
		phone.onGame(() -> {
			Game.setting.saveStarGrid(new String(grid));
			Game.setting.saveLevel(level);
			Game.setting.saveScore(score);
			Game.setting.setStarGridAlive(true);
			return null;
		});
		phone.tap(240, 335);
	}

	/** Leaves the app and comes back, so that the game saves itself; gives saved level and score. */
	protected String saved() {
		phone.leave();
		String saved = Game.setting.getSaveLevel() + ":" + Game.setting.getSaveScore();
		phone.comeBack();
		return saved;
	}

	/** What the step prints on standard output. */
	protected String printed(Runnable step) {
		java.io.PrintStream out = System.out;
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try {
			System.setOut(new java.io.PrintStream(bytes, true, "UTF-8"));
			step.run();
			return bytes.toString("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new AssertionError(e);
		} finally {
			System.setOut(out);
		}
	}

	protected long diamonds() {
		return Game.setting.getDiamondAmount();
	}

	protected void setDiamonds(long amount) {
		phone.onGame(() -> {
			Game.setting.setDiamondAmount(amount);
			return null;
		});
	}
}
