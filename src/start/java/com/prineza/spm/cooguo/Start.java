/*
 * Runs the game under Robolectric from the command line and prints its state while a script of
 * steps is played. main hands its arguments to the test through the steps system property, because
 * JUnit calls play with none. play launches the game and applies each step to the Phone. After
 * each step it lets ten frames pass, then prints the screen, stage actors, board, saved settings
 * and any dialog or toast.
 */
package com.prineza.spm.cooguo;

import android.app.AlertDialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prineza.spm.cooguo.device.Phone;
import com.prineza.spm.cooguo.game.PopStar;
import com.prineza.spm.cooguo.game.PopStarStar;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: launches the game on the stand-in phone, plays the steps given to it and prints what
 * the screen shows after each. Steps: "x,y" a tap in the 480x800 layout (y up), "back", "type:TEXT",
 * "ok", "cancel", "wait:SECONDS".
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		// Joined with spaces here, then split again on whitespace in play.
		System.setProperty("steps", String.join(" ", args));
		Result result = new JUnitCore().run(Request.method(Start.class, "play"));
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		// Exit status is 0 only when play passed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		System.out.println("== launch");
		Phone phone = Phone.launch();
		show(phone);
		// Empty tokens, as when no arguments are given, are skipped.
		for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
			if (step.isEmpty())
				continue;
			System.out.println("== " + step);
			if (step.equals("back"))
				phone.back();
			else if (step.equals("ok"))
				phone.ok();
			else if (step.equals("cancel"))
				phone.cancel();
			else if (step.startsWith("type:"))
				phone.type(step.substring(5));
			else if (step.startsWith("wait:"))
				phone.seconds(Float.parseFloat(step.substring(5)));
			else {
				String[] xy = step.split(",");
				// Any other step must be "x,y"; a malformed one throws and fails the run.
				phone.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			}
			// Ten frames let the step and its actions take effect before printing.
			phone.frames(10);
			show(phone);
			// Once the activity has finished, no further steps are played and close is not called.
			if (phone.finished())
				return;
		}
		phone.close();
	}

	private static void show(Phone phone) {
		if (phone.finished()) {
			System.out.println("the activity finished; the game is disposed: " + (Game.screen == null));
			return;
		}
		// The text is built on the game side through onGame and returned as a string.
		System.out.println(phone.onGame(() -> {
			StringBuilder text = new StringBuilder();
			GameScreen.MultiScreen screen = (GameScreen.MultiScreen) Game.screen.getScreen();
			text.append("screen: ").append(screen.getClass().getSimpleName()).append("\nstage:");
			for (Actor actor : screen.getStage().getActors())
				text.append(' ').append(actor.getClass().getSimpleName());
			if (screen instanceof PopStar) {
				// Indexed [y][x] and printed from row 9 down, so the top of the board comes first;
				// '.' marks an empty cell.
				char[][] board = new char[10][10];
				for (char[] row : board)
					java.util.Arrays.fill(row, '.');
				for (Actor actor : PopStar.starWorld.getChildren())
					if (actor instanceof PopStarStar) {
						PopStarStar star = (PopStarStar) actor;
						// One letter per colour index, 0 to 4.
						board[star.getGridY()][star.getGridX()] = "BGPRY".charAt(star.getStarColor());
					}
				text.append("\nboard:");
				for (int y = 9; y >= 0; y--)
					text.append("\n  ").append(new String(board[y]));
			}
			GameSetting setting = Game.setting;
			// The saved level is zero-based, so one is added, as on screen.
			text.append("\nsaved: diamonds ").append(setting.getDiamondAmount()).append(", level ")
					.append(setting.getSaveLevel() + 1).append(", score ").append(setting.getSaveScore())
					.append(", best score ").append(setting.getBestScore()).append(", sound ")
					.append(setting.isPlayerEnabled() ? "on" : "off");
			return text.toString();
		}));
		AlertDialog dialog = phone.dialog();
		if (dialog != null) {
			ShadowAlertDialog shadow = org.robolectric.Shadows.shadowOf(dialog);
			System.out.println("dialog: " + shadow.getTitle() + " / " + shadow.getMessage());
		}
		if (phone.toast() != null)
			System.out.println("toast: " + phone.toast());
	}
}
