/*
 * Each instance is one 48-pixel star cell on a grid board. It keeps a colour index and a grid
 * cell, and draws the matching texture from Game.assets, or the heart variant once showHeart has
 * been called. It can also launch a floating score label. rebirth gives a star a random colour and
 * a cell and makes it visible, while reset snaps it back to its cell.
 */
package com.prineza.spm.cooguo.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.prineza.spm.cooguo.Game;

public class PopStarStar extends Actor {

	public static final int color_blue 				= 0;
	public static final int color_green 			= 1;
	public static final int color_purple 			= 2;
	public static final int color_red 				= 3;
	public static final int color_yellow 			= 4;


	private int color 		= 0;
	private Score score		= new Score();
	// 是不是显示心心
	private boolean showHeart = false;
	// 格子坐标
	private int gridX, gridY;

	/**
	 * Maps the colour index to its plain texture, and any value outside 0 to 4 falls back to blue.
	 */
	private static Texture getTexture(PopStarStar entity) {
		Texture texture;
		switch (entity.getStarColor())
		{
			case color_blue: 	texture = Game.assets.star_blue; 	break;
			case color_green: 	texture = Game.assets.star_green; 	break;
			case color_purple: 	texture = Game.assets.star_purple; 	break;
			case color_red: 	texture = Game.assets.star_red; 		break;
			case color_yellow: 	texture = Game.assets.star_yellow; 	break;
			default: texture = Game.assets.star_blue; break;
		}
		return texture;
	}
	private static Texture getHeartTexture(PopStarStar entity) {
		Texture texture;
		switch (entity.getStarColor())
		{
			case color_blue: 	texture = Game.assets.star_blue_heart; 	break;
			case color_green: 	texture = Game.assets.star_green_heart; 	break;
			case color_purple: 	texture = Game.assets.star_purple_heart; break;
			case color_red: 	texture = Game.assets.star_red_heart; 	break;
			case color_yellow: 	texture = Game.assets.star_yellow_heart; break;
			default: texture = Game.assets.star_blue_heart; break;
		}
		return texture;
	}

	public PopStarStar () {
		setSize(48, 48);
		// The star stays hidden until rebirth sets it visible.
		setVisible(false);
	}
	// 颜色
	public int getStarColor () {
		return color;
	}
	// GET GRID 坐标
	public int getGridX() {
		return gridX;
	}
	public int getGridY() {
		return gridY;
	}
	// SET GRID坐标
	public void setGridX(int gridX) {
		this.gridX = gridX;
	}
	public void setGridY(int gridY) {
		this.gridY = gridY;
	}
	// 设置颜色
	public void setStarColor(int color) {
		this.color = color;
	}
	// 显示心心
	public void showHeart () { showHeart = true; }
	// 绘制
	@Override
	public void draw (Batch batch, float alpha) {
		if (showHeart)
			batch.draw(getHeartTexture(this), getX(), getY(), getWidth(), getHeight());
		else
			batch.draw(getTexture(this), getX(), getY(), getWidth(), getHeight());
	}
	// 显示分数效果
	public void showScore (final int number) {
		// The single Score actor is reused, so a flight still running from an earlier call is
		// stopped and restarted.
		score.clearActions();
		score.setPosition(this.getX(), this.getY());
		// The arithmetic runs before the string join, so number 3 gives 3 * 10 - 5 and the label
		// shows "25".
		score.setScore(number * 10 - 5 + "");

		// The label flies to (120, 607) in half a second, and then the run action detaches it.
		MoveToAction a1 = Actions.moveTo(120, 607, 0.5f);
		Action a2 = Actions.run(new Runnable() {
			@Override
			public void run() {
				score.remove();
			}
		});
		score.addAction(Actions.sequence(a1, a2));
		// The star must already have a parent group here, otherwise getParent returns null.
		getParent().addActor(score);
	}
	// 重置
	public void reset() {
		clearActions();
		// Clearing actions first keeps a running move from overriding these bounds, and cell (2,
		// 3) lands at (96, 144).
		setBounds(gridX * 48, gridY * 48, 48, 48);
	}

	// 重生
	public void rebirth (int x, int y) {
		clearActions();
		// Both bounds are inclusive, so any colour from 0 to 4 can be drawn.
		color 	= MathUtils.random(0, 4);
		gridX	= x;
		gridY 	= y;
		setPosition(gridX * 48, gridY * 48);
		setSize(48, 48);
		// This clears the heart flag that showHeart set, so a reborn star draws its plain texture
		// again.
		showHeart = false;
		setVisible(true);
	}

	// 分数
	private class Score extends Actor {

		private BitmapFont white_font = Game.assets.white_font;
		private String score;

		public Score () {
			// Only the position matters here, and draw offsets the text by 24, which is half a
			// star's side.
			setSize(0, 0);
		}

		@Override
		public void draw (Batch batch, float alpha) {
			white_font.getData().setScale(1.4f);
			white_font.draw(batch, score, getX() + 24, getY() + 24);
		}

		// SET
		public void setScore (String score) {
			this.score = score;
		}

	}
}
