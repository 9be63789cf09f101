/*
 * A game-over dialog that offers to continue for 5 diamonds, with a 10-second countdown. Clicking
 * keep, or letting the countdown reach zero, tries to spend the diamonds. On success it
 * force-passes the level through PopStar.score and closes the dialog. Close returns to the menu.
 * setParent restores the countdown each time the dialog is attached or detached.
 */
package com.prineza.spm.cooguo.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.prineza.spm.cooguo.Game;

/**
 * 
 * ================================================ 
   描述：游戏结束对话框
 * ================================================
 */
public class PopStarOver extends Group
{
	
	private Button close;
	private Button keep;

	private BitmapFont white_font;
	private BitmapFont black_font;

	private Texture shadow;
	private Texture over_bg;
	private Texture title;

	private ClickListener listener;

	private float duration = 10f;
	
	/**
	 * The whole seconds shown to the player. A value of 0 also stops the countdown in act.
	 */
	private int time = 10;
	
	private String text_1 = "继续通关打爆机！";
	private String text_2 = "挑战一次需要五个钻石。";

	/**
	 * 构造器
	 */
	public PopStarOver()
	{
		setBounds(0, 0, Game.width, Game.height);

		white_font = Game.assets.white_font;
		black_font = Game.assets.black_font;
		
		shadow = Game.assets.dialog_shadow;
		over_bg = Game.assets.dialog_bg;
		title = Game.assets.dialog_over_title;
		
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
				
				if (actor == close)
				{
					remove();
					Menu.showScreen();
				}
				else if(actor == keep)
				{
					// Setting time to 0 first stops act's countdown. If there are too few
					// diamonds, the dialog stays open with the countdown frozen at 0 and is not
					// charged again automatically.
					time = 0;
					//扣钻石
					if(PopStar.prop.spendDiamond(5))
					{
						PopStar.score.forcedPass();
						remove();
					}
				}
			}
		};

		// 关闭按钮
		TextureRegionDrawable close_n = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_close));
		close = new Button(
				close_n, 
				close_n);
		close.setBounds(405, 470, 48, 48);
		close.addListener(listener);
		addActor(close);
		
		// 继续按钮
		TextureRegionDrawable keep_n = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_over_keep));
		keep = new Button(
				keep_n, 
				keep_n);
		keep.setBounds(84, 145, 312, 106);
		keep.addListener(listener);
		addActor(keep);

	}

	/**
	 * 绘制
	 */
	@Override
	public void draw(Batch batch, float a)
	{
		batch.draw(shadow, 0, 0, Game.width, Game.height);
		batch.draw(over_bg, 50, 120, 380, 370);
		batch.draw(title, 103, 380, 274, 228);
		
		black_font.getData().setScale(1.4f);
		// Wraps text_1 within a 200-pixel-wide left-aligned box at scale 1.4. The scale is reset
		// to 1.0 for the countdown below.
		black_font.draw(batch, text_1, 160, 360, 200, Align.left, true);
		super.draw(batch, a);
		
		black_font.getData().setScale(1.0f);
		black_font.draw(batch, ""+time+"秒", 325, 215);
		
		white_font.getData().setScale(0.5f);
		white_font.draw(batch, text_2, 160, 145);
	}
	
	/**
	 * 倒计时，到时自动尝试扣钻石继续
	 */
	@Override
	public void act(float delta) 
	{
		super.act(delta);
		if(time != 0)
		{
			duration-=delta;
			// Truncation means the label drops to 9 on the first frame and reaches 0 once duration
			// falls below 1, about 9 seconds in. The automatic attempt then runs exactly once.
			time = (int)duration;
			//扣钻石
			if(time == 0)
			{
				if(PopStar.prop.spendDiamond(5))
				{
					PopStar.score.forcedPass();
					remove();
				}
			}
		}
	}
	
	/**
	 * 重置倒计时
	 */
	@Override
	protected void setParent(Group parent )
	{
		super.setParent(parent);
		
		// This runs on both attach and detach, so each showing starts from 10 seconds.
		duration = 10f;
		time = 10;
	}
}
