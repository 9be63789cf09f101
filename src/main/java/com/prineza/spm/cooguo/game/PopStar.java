/*
 * The main game screen, kept as a single lazily created instance. It builds the scene actors and
 * exposes them through static fields so that dialogs can reach the score and props. showScreen
 * switches to the screen and calls start, which resets the state and then either begins fresh or
 * restores a save. pause writes the score and the star grid to the settings.
 */
package com.prineza.spm.cooguo.game;

import com.prineza.spm.cooguo.Game;
import com.prineza.spm.cooguo.GameScreen;

/**
 * 主场景
 */
public class PopStar extends GameScreen.MultiScreen
{
	public static int Mode_NewGame = 0;//New模式（重新开始）
	public static int Mode_CtnuGame = 1;//Ctnu模式（继续）
	
	
	/**
	 * Reused across showScreen calls until exit clears it. The next showScreen then builds a new
	 * instance, which also replaces every static actor field.
	 */
	private static PopStar screen;
	public static PopStarBg bg;
	public static PopStarFirework firework;
	public static PopStarWorld starWorld;
	public static PopStarScore score;
	public static PopStarProp prop;
	public static PopStarPause pause;
	public static PopStarOver over;
	public static PopStarYouhun youhun;
	public static PopStarTongguan tongguan;
	public static PopStarTongguanFour tongguanFour;

	/**
	 * 显示关卡界面
	 * 
	 * @param mode
	 *            模式
	 *            0为重新开始
	 *            1为继续
	 */
	public static void showScreen(int mode)
	{
		if (screen == null)
		{
			screen = new PopStar();
		}
		Game.screen.setScreen(screen);
		screen.start(mode);
	}
	
	/**
	 * 置为空
	 */
	public static void exit() 
	{
		screen = null;
	}

	/**
	 * 消灭星星主场景构造器
	 */
	private PopStar()
	{
		bg = new PopStarBg();
		firework = new PopStarFirework();
		starWorld = new PopStarWorld();
		prop = new PopStarProp();
		score = new PopStarScore();
		pause = new PopStarPause();
		over = new PopStarOver();
		youhun = new PopStarYouhun();
		tongguan = new PopStarTongguan();
		tongguanFour = new PopStarTongguanFour();

		// Actors added earlier are drawn first, so the background is at the back and the score is
		// on top. The pause, over and bonus dialogs are built here but not added.
		addActor(bg);
		addActor(firework);
		addActor(starWorld);
		addActor(prop);
		addActor(score);
	}
	
	/**
	 * 开始游戏
	 */
	public void start(final int mode)
	{
		// 重置
		score.reset();
		starWorld.reset();
		prop.reset();
		
		// 若为重新开始模式
		if (mode == Mode_NewGame)
		{
			Game.setting.saveLevel(0);
			score.start();
		}
		// 若为继续模式
		else if (mode == Mode_CtnuGame)
		{
			// 若当前为第一关，则开始游戏，否则尝试读档
			if (Game.setting.getSaveLevel() == 0)
			{
				score.start();
			}
			else
			{
				// 若存在星星快照，则完整读档，否则仅读关卡并开始
				if (Game.setting.starGridAlive())
				{
					//执行读档
					starWorld.loadSaveData();
					score.loadSaveData();
				}
				else
				{
					//仅读关卡数据
					score.loadSaveData();
					score.start();
				}
			}
		}
	}
	
	/**
	 * 暂停：存档。libGDX的渲染线程和Activity的onPause（主线程）都会调用，同步以免两次存档同时写设置
	 */
	@Override
	public synchronized void pause()
	{
		score.saveData();
		starWorld.saveData();	
	}
	
	/**
	 * 返回事件
	 */
	@Override
	public void onBackPressed() 
	{
		Game.screen.pause();
		Menu.showScreen();
	}
}
