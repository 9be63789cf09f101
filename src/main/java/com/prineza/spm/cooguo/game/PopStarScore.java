/*
 * Holds the level, the running score, the level's target and the best score, and draws them. The
 * board reports each removal through popped. Once no pairs remain, it calls levelEnd, which either
 * moves on through forcedPass and its new board, or records the loss and opens the over dialog.
 * Level and score are saved and loaded through Game.setting; the board is saved separately by the
 * world.
 */
package com.prineza.spm.cooguo.game;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prineza.spm.cooguo.Game;

/**
 * 
 * ================================================ 
 * 描述：分数面板和关卡，关卡L（从0数）的目标分数为1000+2000·L，分数逐关累计
 * ================================================
 */
public class PopStarScore extends Group
{
	private BitmapFont white_font;
	private BitmapFont blue_font;

	/**
	 * Zero-based; shown as level + 1.
	 */
	private int level;
	/**
	 * Carried across levels: start and showLevel never clear it; only reset does.
	 */
	private long score;
	private long target;
	private long best;

	/**
	 * 本关已达到目标分数
	 */
	private boolean cleared;

	/**
	 * 构造器
	 */
	public PopStarScore()
	{
		setBounds(0, 0, Game.width, Game.height);
		// 只显示，不接收点击
		setTouchable(Touchable.disabled);
		white_font = Game.assets.white_font;
		blue_font = Game.assets.blue_font;
	}

	/**
	 * 重置：分数0，第一关
	 */
	public void reset()
	{
		// Drops prompts still on screen along with their pending removal actions.
		clearChildren();
		clearActions();
		score = 0;
		level = 0;
		showLevel();
	}

	/**
	 * 开始当前关卡：新棋盘
	 */
	public void start()
	{
		showLevel();
		PopStar.starWorld.newBoard();
		Game.player.playSound(Game.assets.sound_readygo);
	}

	private void showLevel()
	{
		// For example, level 2 gives 5000.
		target = 1000 + 2000 * level;
		// A carried-in score that already meets the new target counts as cleared, so no clear
		// prompt shows for it.
		cleared = score >= target;
		best = Game.setting.getBestScore();
	}

	/**
	 * 消除了n颗星星，得5·n²分
	 */
	void popped(int n)
	{
		// For example, 3 stars give 45; a whole 100-star group would give 50000.
		score += 5 * n * n;
		if (score > best)
		{
			best = score;
			Game.setting.saveBestScore(best);
		}
		// cleared makes this prompt appear at most once per level.
		if (!cleared && score >= target)
		{
			cleared = true;
			prompt(Game.assets.prompt_level_clear, Game.assets.sound_clear);
		}
	}

	/**
	 * 在棋盘中间显示一会儿提示
	 */
	void prompt(final Texture texture, Sound sound)
	{
		Game.player.playSound(sound);
		Actor actor = new Actor()
		{
			@Override
			public void draw(Batch batch, float parentAlpha)
			{
				batch.draw(texture, getX(), getY(), getWidth(), getHeight());
			}
		};
		actor.setBounds(90, 190, 300, 100);
		// Each prompt removes itself after one second; several can overlap.
		actor.addAction(Actions.delay(1f, Actions.removeActor()));
		addActor(actor);
	}

	/**
	 * 本关结束：达到目标进入下一关，否则游戏结束
	 */
	void levelEnd()
	{
		if (score >= target)
		{
			forcedPass();
		}
		else
		{
			// A board marked not alive means a later continue starts the saved level instead of
			// restoring this board.
			Game.setting.saveLastScore(score);
			Game.setting.setStarGridAlive(false);
			getStage().addActor(PopStar.over);
		}
	}

	/**
	 * 进入下一关
	 */
	public void forcedPass()
	{
		PopStar.firework.add(3);
		Game.player.playSound(Game.assets.sound_nextgame);
		// level moves first so that start computes the next level's target and deals its board.
		level++;
		start();
		getStage().addActor(PopStar.tongguan);
	}

	/**
	 * 存档
	 */
	public void saveData()
	{
		Game.setting.saveLevel(level);
		Game.setting.saveScore(score);
	}

	/**
	 * 读档
	 */
	public void loadSaveData()
	{
		level = Game.setting.getSaveLevel();
		score = Game.setting.getSaveScore();
		// Recomputes target and cleared for the loaded values.
		showLevel();
	}

	/**
	 * 绘制
	 */
	@Override
	public void draw(Batch batch, float a)
	{
		// The fonts are shared, so each text sets its own scale before drawing.
		white_font.getData().setScale(1.0f);
		white_font.draw(batch, "最高分: " + best, 20, 780);
		blue_font.getData().setScale(1.2f);
		blue_font.draw(batch, "关卡: " + (level + 1), 20, 730);
		blue_font.draw(batch, "目标: " + target, 240, 730);
		white_font.getData().setScale(1.6f);
		white_font.draw(batch, "" + score, 140, 660);
		super.draw(batch, a);
	}
}
