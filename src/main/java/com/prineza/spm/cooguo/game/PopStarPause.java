/*
 * A pause dialog with four buttons over a shaded panel. Attaching it pauses the music and the game
 * screen, and detaching it resumes both, so every button that calls remove also unpauses through
 * setParent. The back button also calls Game.screen.pause before closing and switching to the
 * menu.
 */
package com.prineza.spm.cooguo.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.prineza.spm.cooguo.Game;

/**
 * 
 * ================================================ 
 * 文件描述：暂停对话框
 * ================================================
 */
public class PopStarPause extends Group
{
	
	private Button close;
	private Button back;
	private Button keep;
	private Button keep_circle;

	private Texture shadow;
	private Texture pause_bg;
	private Texture title_bg;
	private Texture title_pause;

	private ClickListener listener;

	/**
	 * 构造器
	 */
	public PopStarPause()
	{
		setBounds(0, 0, Game.width, Game.height);

		shadow = Game.assets.dialog_shadow;
		pause_bg = Game.assets.dialog_bg;
		title_bg = Game.assets.dialog_title_bg;
		title_pause = Game.assets.dialog_title_pause;
		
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
				
				// Close, the round button and the keep button all resume the game the same way,
				// since the unpausing happens in setParent when remove detaches the dialog.
				if (actor == close)
				{
					remove();
				}
				else if(actor == keep_circle)
				{
					remove();
				}
				else if(actor == keep)
				{
					remove();
				}
				else if(actor == back)
				{
					// Called before remove, which itself triggers setParent(null) and so resumes
					// the music and clears the pause flag before the menu is shown.
					Game.screen.pause();
					remove();
					Menu.showScreen();
				}
			}
		};

		// 关闭按钮
		TextureRegionDrawable close_n = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_close));
		close = new Button(
				close_n, 
				close_n);
		close.setBounds(320, 490, 48, 48);
		close.addListener(listener);
		addActor(close);
		
		// 退出游戏
		TextureRegionDrawable back_n = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_pause_back));
		back = new Button(
				back_n, 
				back_n);
		back.setBounds(65, 215, 164, 64);
		back.addListener(listener);
		addActor(back);

		// 圆形继续按钮
		TextureRegionDrawable keep_circle_n = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_pause_keep_circle));
		keep_circle = new Button(
				keep_circle_n, 
				keep_circle_n);
		keep_circle.setBounds(170, 300, 140, 140);
		keep_circle.addListener(listener);
		addActor(keep_circle);
		
		// 继续游戏
		TextureRegionDrawable keep_n = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_pause_keep));
		keep = new Button(
				keep_n, 
				keep_n);
		keep.setBounds(251, 215, 164, 64);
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
		batch.draw(pause_bg, 50, 200, 380, 300);
		batch.draw(title_bg, 17, 430, 446, 130);
		batch.draw(title_pause, 185, 495, 110, 54);
		// The buttons are drawn after the panel and title textures, so they appear on top.
		super.draw(batch, a);
	}
	
	/**
	 * 移除时恢复音乐并取消暂停，显示时暂停音乐和游戏
	 */
	@Override
	protected void setParent(Group parent )
	{
		super.setParent(parent);
		
		// A null parent means the dialog was removed.
		if(parent == null)
		{
			Game.player.resume();
			Game.screen.setPause(false);
		}
		else
		{
			Game.player.pause();
			Game.screen.setPause(true);
		}
	}
}
