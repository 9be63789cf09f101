/*
 * Runs the libGDX application lifecycle through static singletons. create builds the screen,
 * player, setting and asset holders, loads every asset and then shows the menu; render, pause,
 * resume and resize forward to the current screen. dispose frees the assets and nulls all four
 * references, so exist checks elsewhere then treat them as gone.
 */
package com.prineza.spm.cooguo;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.prineza.spm.cooguo.game.Menu;
import com.prineza.spm.cooguo.game.PopStar;

public class Game extends Gdx implements ApplicationListener {
	public final static int width=480;
	public final static int height=800;
	
	public static GameScreen screen;
	public static GamePlayer player;
	public static GameSetting setting;
	public static GameAssets assets;
	
	public static void onBackPressed(){
		if(exist(screen))
			screen.onBackPressed();
	}
	
	public static boolean exist(Object obj){
		return obj!=null;
	}

	@Override
	public void create() {
		screen=GameScreen.create();
		player=GamePlayer.create();
		setting=GameSetting.create();
		assets=GameAssets.create();
		
		assets.loadAssets();
		
		Menu.showScreen();
	}

	@Override
	public void render() {
		screen.render();
	}

	@Override
	public void pause() {
		screen.pause();
	}

	@Override
	public void resume() {
		screen.resume();
	}

	@Override
	public void resize(int width,int height) {
		screen.resize(width,height);
	}

	@Override
	public void dispose() {
		assets.dispose();
		screen=null;
		player=null;
		setting=null;
		assets=null;
		
		Menu.exit();
		PopStar.exit();
	}

}
