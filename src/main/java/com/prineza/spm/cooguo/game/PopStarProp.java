/*
 * Draws the diamond count and the item bar across the whole screen, and runs the three paid items,
 * each charged five diamonds through spendDiamond. One shared click listener tells the buttons
 * apart by identity. The rainbow acts at once. Bomb and paint only set waiting, which the board's
 * click handler checks through useOn when a star is tapped. Paint then shows palette next to that
 * star, and a tap on a colour calls paintWith. The group itself never takes a hit, so only its
 * buttons and the palette answer taps.
 */
package com.prineza.spm.cooguo.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.prineza.spm.cooguo.Game;

/**
 * 
 * ================================================ 
 * 描述：道具栏，钻石、暂停和炸弹、刷子、旋转三个道具，每次使用消耗5个钻石
 * ================================================
 */
public class PopStarProp extends Group
{
	/**
	 * Values of waiting; the rainbow has none because it acts on the click instead of waiting for
	 * a star.
	 */
	private static final int prop_none = 0;
	private static final int prop_bomb = 1;
	private static final int prop_paint = 2;

	/**
	 * 等待点选星星的道具
	 */
	private int waiting = prop_none;

	/**
	 * All of these share listener; back sits inside palette rather than on the bar.
	 */
	private Button add;
	private Button pause;
	private Button bomb;
	private Button paint;
	private Button rainbow;
	private Button back;

	/**
	 * 刷子的颜色，按PopStarStar.color_*存放
	 */
	private Button[] colors = new Button[5];

	/**
	 * 刷子选色框，在要刷的星星旁边
	 */
	private Group palette;
	/**
	 * The star the palette points at; showPalette sets it, and the palette's draw and paintWith
	 * read it.
	 */
	private PopStarStar paintStar;
	/**
	 * True for grid rows 7 to 9, where the palette goes under the star and its arrow is flipped.
	 */
	private boolean paletteBelow;

	private Texture diamond;
	private Texture diamond_bg;
	private Texture paint_bg;
	private Texture paint_arrow;
	private BitmapFont white_font;

	/**
	 * Must be created before any newButton call, since each button adds it; it also serves the
	 * palette's colour buttons.
	 */
	private ClickListener listener;

	/**
	 * 构造器
	 */
	public PopStarProp()
	{
		setBounds(0, 0, Game.width, Game.height);
		setTouchable(Touchable.childrenOnly);

		white_font = Game.assets.white_font;
		diamond = Game.assets.prop_diamond;
		diamond_bg = Game.assets.prop_diamond_bg;
		paint_bg = Game.assets.prop_paint_bg;
		paint_arrow = Game.assets.prop_paint_arrow;

		initButton();
	}

	/**
	 * 加载按钮
	 */
	private void initButton()
	{
		listener = new ClickListener()
		{
			public void clicked(InputEvent event, float x, float y)
			{
				Actor actor = event.getListenerActor();

				if (actor == add)
				{
					getStage().addActor(PopStar.tongguanFour);
				}
				else if (actor == pause)
				{
					getStage().addActor(PopStar.pause);
				}
				else if (actor == bomb)
				{
					choose(prop_bomb);
				}
				else if (actor == paint)
				{
					choose(prop_paint);
				}
				else if (actor == rainbow)
				{
					// Any waiting item is dropped first, and nothing is charged once the board has
					// ended.
					choose(prop_none);
					if (!PopStar.starWorld.isOver() && spendDiamond(5))
					{
						PopStar.starWorld.rainbow();
					}
				}
				else if (actor == back)
				{
					choose(prop_none);
				}
				else
				{
					// Any button not matched above is a palette colour, named "0" to "4", so this
					// yields the colour index.
					paintWith(Integer.parseInt(actor.getName()));
				}
			}
		};

		add = newButton(Game.assets.prop_add, 118, 496, 40, 40);
		pause = newButton(Game.assets.prop_pause, 426, 494, 44, 44);
		bomb = newButton(Game.assets.prop_bomb, 250, 492, 48, 48);
		paint = newButton(Game.assets.prop_paint, 310, 492, 48, 48);
		rainbow = newButton(Game.assets.prop_rainbow, 370, 492, 48, 48);
		addActor(add);
		addActor(pause);
		addActor(bomb);
		addActor(paint);
		addActor(rainbow);

		palette = new Group()
		{
			@Override
			public void draw(Batch batch, float a)
			{
				batch.draw(paint_bg, getX(), getY(), getWidth(), getHeight());
				// 箭头指向要刷的星星
				float arrowX = paintStar.getX() + 12;
				if (paletteBelow)
					batch.draw(paint_arrow, arrowX, getY() + getHeight() + 24, 24, -24);
				else
					batch.draw(paint_arrow, arrowX, getY() - 24, 24, 24);
				super.draw(batch, a);
			}
		};
		// Room for four colour buttons at x 4, 51, 98 and 145 and for back at 192, each 44 wide.
		palette.setSize(240, 56);
		Texture[] stars = {Game.assets.star_blue, Game.assets.star_green, Game.assets.star_purple, Game.assets.star_red, Game.assets.star_yellow};
		for (int i = 0; i < colors.length; i++)
		{
			colors[i] = newButton(stars[i], 0, 6, 44, 44);
			// Index i is both the colour passed to setStarColor and this name, which the listener
			// parses back; x is set later by showPalette.
			colors[i].setName("" + i);
		}
		back = newButton(Game.assets.prop_paint_back, 192, 6, 44, 44);
		palette.addActor(back);
	}

	private Button newButton(Texture texture, float x, float y, float width, float height)
	{
		TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(texture));
		Button button = new Button(drawable, drawable);
		button.setBounds(x, y, width, height);
		button.addListener(listener);
		return button;
	}

	/**
	 * 选中道具，再点一次取消
	 */
	private void choose(int prop)
	{
		// Every choice, cancelling or not, closes the palette.
		palette.remove();
		// Choosing the item already waiting cancels it: bomb then bomb leaves prop_none.
		if (prop == prop_none || prop == waiting)
		{
			waiting = prop_none;
		}
		else
		{
			waiting = prop;
			Game.player.playSound(Game.assets.sound_select);
		}
		// 等待中的道具抬高一点
		bomb.setY(waiting == prop_bomb ? 500 : 492);
		// The waiting button is lifted 8 pixels; a tap at y 516 lands inside either position.
		paint.setY(waiting == prop_paint ? 500 : 492);
	}

	/**
	 * 点中星星时先交给等待中的道具，道具用了这次点击则返回true
	 */
	boolean useOn(PopStarStar star)
	{
		// The bomb is used up on this tap even when diamonds run short, and returning true keeps
		// the tapped star from being popped as well.
		if (waiting == prop_bomb)
		{
			choose(prop_none);
			if (spendDiamond(5))
			{
				PopStar.starWorld.bomb(star);
			}
			return true;
		}
		if (waiting == prop_paint)
		{
			// waiting stays prop_paint, so tapping another star moves the palette there.
			showPalette(star);
			return true;
		}
		return false;
	}

	/**
	 * 在星星旁边显示其他四种颜色
	 */
	private void showPalette(PopStarStar star)
	{
		paintStar = star;
		paletteBelow = star.getGridY() >= 7;
		// x minus 96 centres the 240-wide palette on the star, and the clamp keeps it inside 480:
		// a star at x 432 gives 240. Above the star, its bottom sits 72 over the star's y, which
		// leaves 24 for the arrow above a 48-tall star.
		palette.setPosition(MathUtils.clamp(star.getX() - 96, 0, 240), paletteBelow ? star.getY() - 80 : star.getY() + 72);
		// Slots step by 47 from 4. The star's own colour is skipped, so four buttons fill 4, 51,
		// 98 and 145.
		int x = 4;
		for (int i = 0; i < colors.length; i++)
		{
			// Removing each button first drops any from the previous palette and lets the star's
			// own colour stay out.
			colors[i].remove();
			if (i != star.getStarColor())
			{
				colors[i].setX(x);
				palette.addActor(colors[i]);
				x += 47;
			}
		}
		addActor(palette);
	}

	private void paintWith(int color)
	{
		PopStarStar star = paintStar;
		// waiting is cleared even if the payment then fails.
		choose(prop_none);
		if (spendDiamond(5))
		{
			star.setStarColor(color);
			Game.player.playSound(Game.assets.sound_proppaint);
			// A new colour can make or break pairs, so the end of the level is checked again.
			PopStar.starWorld.checkEnd();
		}
	}

	/**
	 * 重置：没有等待中的道具
	 */
	public void reset()
	{
		choose(prop_none);
	}

	/**
	 * 扣钻石，不够时显示购买对话框
	 */
	public boolean spendDiamond(int amount)
	{
		long diamondAmount = Game.setting.getDiamondAmount();
		// When short, nothing is deducted, the purchase dialog is added and the caller skips the
		// item's effect.
		if (diamondAmount < amount)
		{
			getStage().addActor(PopStar.youhun);
			return false;
		}
		Game.setting.setDiamondAmount(diamondAmount - amount);
		Game.player.playSound(Game.assets.sound_coin);
		return true;
	}

	/**
	 * 获得钻石
	 */
	public void obtainDiamond(int amount)
	{
		Game.setting.setDiamondAmount(Game.setting.getDiamondAmount() + amount);
		Game.player.playSound(Game.assets.sound_coinsin);
	}

	/**
	 * 绘制，钻石数量随时从设置中读取
	 */
	@Override
	public void draw(Batch batch, float a)
	{
		batch.draw(diamond_bg, 10, 496, 150, 40);
		batch.draw(diamond, 14, 498, 36, 36);
		// The font is shared with the score panel, which rescales it, so the scale is reset before
		// each draw.
		white_font.getData().setScale(1.0f);
		white_font.draw(batch, "" + Game.setting.getDiamondAmount(), 56, 526);
		super.draw(batch, a);
	}
}
