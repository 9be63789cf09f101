/*
 * A full-screen actor that draws the game's background texture stretched to the whole screen.
 */
package com.prineza.spm.cooguo.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prineza.spm.cooguo.Game;

/**
 * 
 * @描述：消灭星星背景
 * 
 */
public class PopStarBg extends Actor
{

	private Texture bg_popstar;
	
	/**
	 * 背景构造函数
	 */
	public PopStarBg()
	{
		this.setBounds(0, 0, Game.width, Game.height);
		bg_popstar = Game.assets.bg_popstar;
	}

	/**
	 * 绘制
	 */
	@Override
	public void draw(Batch batch, float a)
	{
		batch.draw(bg_popstar, 0, 0, Game.width, Game.height);
	}
}
