/*
 * Runs the 10 by 10 board of 48-pixel cells, with grid recording which star sits in each cell. A
 * tap is mapped to a cell and offered to the item bar through PopStar.prop.useOn; otherwise its
 * same-coloured group is popped. Removals from pop or bomb are scored, then settle slides the rest
 * down and left. Settle, rainbow, paint and loading all end in checkEnd, which stops input and
 * schedules PopStar.score.levelEnd once no two neighbours share a colour. The board is saved and
 * restored as a 100-character string.
 */
package com.prineza.spm.cooguo.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.prineza.spm.cooguo.Game;

/**
 * 
 * ================================================ 
 * 描述：消灭星星的棋盘，10列10行，格子(x, y)在(48x, 48y)，第0行在最下面
 * ================================================
 */
public class PopStarWorld extends Group
{
	private static final int size = 10;

	/**
	 * 星星，按格子y*10+x存放，每局重生使用
	 */
	private PopStarStar[] stars = new PopStarStar[size * size];

	/**
	 * 棋盘[x][y]，空格为null
	 */
	private PopStarStar[][] grid = new PopStarStar[size][size];

	/**
	 * 没有可消除的星星，本关已结束
	 */
	private boolean over;

	/**
	 * 构造器
	 */
	public PopStarWorld()
	{
		setBounds(0, 0, 480, 480);
		for (int i = 0; i < stars.length; i++)
		{
			stars[i] = new PopStarStar();
		}

		addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// Truncation maps the tap to a cell: x 110 falls in column 2. useOn is asked only
				// for a real star on a live board, so a waiting bomb survives a tap on an empty
				// cell.
				PopStarStar star = getStar((int) (x / 48), (int) (y / 48));
				// 有道具等待时由道具处理，否则消除
				if (star != null && !over && !PopStar.prop.useOn(star))
				{
					pop(star);
				}
			}
		});
	}

	/**
	 * 重置：清空棋盘
	 */
	public void reset()
	{
		clearChildren();
		clearActions();
		// A new array empties every cell at once, while the stars are kept in stars for reuse.
		grid = new PopStarStar[size][size];
		over = false;
	}

	/**
	 * 新棋盘：每个格子重生一颗星星
	 */
	void newBoard()
	{
		reset();
		for (int y = 0; y < size; y++)
		{
			for (int x = 0; x < size; x++)
			{
				lay(x, y);
			}
		}
	}

	/**
	 * 把格子(x, y)的星星放上棋盘
	 */
	private PopStarStar lay(int x, int y)
	{
		// Always takes the pooled star with this cell's starting index, though after settle a star
		// can sit in another cell. Positions are therefore read from grid, never from stars.
		PopStarStar star = stars[y * size + x];
		star.rebirth(x, y);
		grid[x][y] = star;
		addActor(star);
		return star;
	}

	private PopStarStar getStar(int x, int y)
	{
		// Off-board cells read as empty, so neighbour checks at the edges need no special case.
		if (x < 0 || y < 0 || x >= size || y >= size)
			return null;
		return grid[x][y];
	}

	boolean isOver()
	{
		return over;
	}

	/**
	 * 消除点中的星星和与它相连的同色星星，至少两颗
	 */
	private void pop(PopStarStar star)
	{
		// Breadth-first fill: group grows while the loop runs and i walks over the new entries,
		// each matched against the tapped star's colour.
		Array<PopStarStar> group = new Array<PopStarStar>();
		group.add(star);
		// 上下左右相连的同色星星
		for (int i = 0; i < group.size; i++)
		{
			PopStarStar s = group.get(i);
			join(group, star.getStarColor(), s.getGridX() - 1, s.getGridY());
			join(group, star.getStarColor(), s.getGridX() + 1, s.getGridY());
			join(group, star.getStarColor(), s.getGridX(), s.getGridY() - 1);
			join(group, star.getStarColor(), s.getGridX(), s.getGridY() + 1);
		}

		// A lone star changes nothing and scores nothing.
		if (group.size < 2)
		{
			Game.player.playSound(Game.assets.sound_beep);
			return;
		}

		remove(group);
		Game.player.playSound(Game.assets.sound_pop);

		// 夸奖
		if (group.size >= 10)
		{
			// Praise tiers: 10 or more, then 8 or 9, then 5 to 7; smaller groups get none.
			PopStar.score.prompt(Game.assets.prompt_diaozhatian, Game.assets.sound_combo_3);
		}
		else if (group.size >= 8)
		{
			PopStar.score.prompt(Game.assets.prompt_niub, Game.assets.sound_combo_2);
		}
		else if (group.size >= 5)
		{
			PopStar.score.prompt(Game.assets.prompt_zhan, Game.assets.sound_combo_1);
		}
		settle();
	}

	private void join(Array<PopStarStar> group, int color, int x, int y)
	{
		PopStarStar star = getStar(x, y);
		// The identity check in contains stops a star reached from two sides from being added
		// twice.
		if (star != null && star.getStarColor() == color && !group.contains(star, true))
		{
			group.add(star);
		}
	}

	/**
	 * 炸弹：炸掉这颗星星和它周围的星星（最多3x3）
	 */
	void bomb(PopStarStar center)
	{
		Array<PopStarStar> group = new Array<PopStarStar>();
		for (int x = center.getGridX() - 1; x <= center.getGridX() + 1; x++)
		{
			for (int y = center.getGridY() - 1; y <= center.getGridY() + 1; y++)
			{
				// Cells off the board or already empty are skipped. A corner star takes at most 4
				// with it, and a lone star still scores 5.
				if (getStar(x, y) != null)
					group.add(getStar(x, y));
			}
		}
		remove(group);
		Game.player.playSound(Game.assets.sound_propbomb);
		settle();
	}

	/**
	 * 旋转：所有星星随机换颜色
	 */
	void rainbow()
	{
		for (int x = 0; x < size; x++)
		{
			for (int y = 0; y < size; y++)
			{
				if (grid[x][y] != null)
					grid[x][y].setStarColor(MathUtils.random(0, 4));
			}
		}
		Game.player.playSound(Game.assets.sound_proprainbow);
		checkEnd();
	}

	/**
	 * 移除星星，第i颗显示它的分数，总分5·n²
	 */
	private void remove(Array<PopStarStar> group)
	{
		for (int i = 0; i < group.size; i++)
		{
			PopStarStar star = group.get(i);
			// Passes the star's 1-based position in the group.
			star.showScore(i + 1);
			grid[star.getGridX()][star.getGridY()] = null;
			star.remove();
		}
		// Scored once for the whole group, so 4 stars give 80 rather than four times 5.
		PopStar.score.popped(group.size);
	}

	/**
	 * 星星落下填满空格，空列由右边的列左移补上，然后检查是否结束
	 */
	private void settle()
	{
		// Compacts in place. column is the next column to fill and row the next free row in it, so
		// stars keep their bottom-up order. A column left empty is closed as later columns move
		// left.
		boolean fell = false;
		int column = 0;
		for (int x = 0; x < size; x++)
		{
			int row = 0;
			for (int y = 0; y < size; y++)
			{
				PopStarStar star = grid[x][y];
				if (star == null)
					continue;
				// Clearing before writing matters when the star stays in the same column and row;
				// the reverse order would erase it.
				grid[x][y] = null;
				grid[column][row] = star;
				// Only vertical drops count, so a pure left shift plays no landing sound.
				if (y != row)
					fell = true;
				if (x != column || y != row)
				{
					star.setGridX(column);
					star.setGridY(row);
					// Replaces any slide still heading to an older cell.
					star.clearActions();
					star.addAction(Actions.moveTo(column * 48, row * 48, 0.2f));
				}
				row++;
			}
			// A column with no stars leaves column unchanged, so the next non-empty column moves
			// into it.
			if (row > 0)
				column++;
		}
		if (fell)
			Game.player.playSound(Game.assets.sound_landing);
		checkEnd();
	}

	/**
	 * 没有两颗相连的同色星星时本关结束：剩下的星星显示心心，稍后结算
	 */
	void checkEnd()
	{
		// Checking only right and up finds every pair, since each pair is seen from its left or
		// lower star.
		for (int x = 0; x < size; x++)
		{
			for (int y = 0; y < size; y++)
			{
				PopStarStar star = grid[x][y];
				if (star == null)
					continue;
				PopStarStar right = getStar(x + 1, y);
				PopStarStar up = getStar(x, y + 1);
				if ((right != null && right.getStarColor() == star.getStarColor())
						|| (up != null && up.getStarColor() == star.getStarColor()))
					return;
			}
		}

		// over is set before the delay, so taps during the 1.5 seconds are ignored; only reset
		// clears it.
		over = true;
		for (int x = 0; x < size; x++)
		{
			for (int y = 0; y < size; y++)
			{
				if (grid[x][y] != null)
					grid[x][y].showHeart();
			}
		}
		// Held as an action on this group, so reset's clearActions cancels a pending levelEnd.
		addAction(Actions.delay(1.5f, Actions.run(new Runnable()
		{
			@Override
			public void run()
			{
				PopStar.score.levelEnd();
			}
		})));
	}

	/**
	 * 存档：100个字符，第0行在前，每行x从0到9，星星颜色的数字，空格为'-'
	 */
	public void saveData()
	{
		StringBuilder data = new StringBuilder();
		for (int y = 0; y < size; y++)
		{
			for (int x = 0; x < size; x++)
			{
				// Same y*10+x order as stars; each colour is written as one digit.
				data.append(grid[x][y] == null ? '-' : (char) ('0' + grid[x][y].getStarColor()));
			}
		}
		Game.setting.saveStarGrid(data.toString());
		Game.setting.setStarGridAlive(true);
	}

	/**
	 * 读档：摆回存档的棋盘
	 */
	public void loadSaveData()
	{
		reset();
		String data = Game.setting.getSaveStarGrid();
		// Index i gives x = i % 10 and y = i / 10, so 23 is column 3, row 2; the string must hold
		// at least 100 characters.
		for (int i = 0; i < size * size; i++)
		{
			if (data.charAt(i) != '-')
			{
				// The saved colour replaces whatever rebirth gave.
				lay(i % size, i / size).setStarColor(data.charAt(i) - '0');
			}
		}
		// A loaded board with no pairs ends at once.
		checkEnd();
	}
}
