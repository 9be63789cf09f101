/*
 * Holds every font, music track, sound effect and texture the game uses, as public fields that
 * other classes read directly. Game.create gets one instance through create and calls loadAssets
 * once, after libGDX has a GL context, since Texture and BitmapFont upload to the GPU when built.
 * loadAssets reads each file from the internal assets and gives every texture, font pages
 * included, linear filtering. dispose later walks the public fields by reflection and frees
 * whatever is Disposable. A new asset is therefore released only if it is stored in a public
 * field.
 */
package com.prineza.spm.cooguo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Disposable;

import java.lang.reflect.Field;

public class GameAssets implements Disposable {
	/**
	 * 字体BitmapFont
	 */
	public BitmapFont white_font;
	/**
	 * Each font owns its page texture, which loadAssets filters after building the font.
	 */
	public BitmapFont black_font;
	public BitmapFont blue_font;
	/**
	 * 音乐Music
	 */
	public Music music_bgm;
	/**
	 * Sound effects, each decoded fully into memory so short clips can start at once and overlap,
	 * unlike music_bgm, which streams.
	 */
	public Sound sound_beep;
	public Sound sound_clear;
	public Sound sound_coin;
	public Sound sound_coinsin;
	public Sound sound_combo_1;
	public Sound sound_combo_2;
	public Sound sound_combo_3;
	public Sound sound_fireworks_01;
	public Sound sound_fireworks_02;
	public Sound sound_fireworks_03;
	public Sound sound_landing;
	public Sound sound_nextgame;
	public Sound sound_pop;
	public Sound sound_propbomb;
	public Sound sound_proppaint;
	public Sound sound_proprainbow;
	public Sound sound_readygo;
	public Sound sound_select;
	/**
	 * 游戏图片Texture
	 */
	public Texture bg_menu;
	/**
	 * The two background images are JPEG files, the only textures here that are not PNG.
	 */
	public Texture bg_popstar;
	
	public Texture bg_menu_title;
	public Texture bg_menu_new;
	
	/**
	 * Five colours, each with a plain texture and a _heart variant, for ten textures in all.
	 */
	public Texture star_blue;
	public Texture star_blue_heart;
	public Texture star_green;
	public Texture star_green_heart;
	public Texture star_purple;
	public Texture star_purple_heart;
	public Texture star_red;
	public Texture star_red_heart;
	public Texture star_yellow;
	public Texture star_yellow_heart;
	
	public Texture prompt_zhan;
	public Texture prompt_niub;
	public Texture prompt_diaozhatian;
	public Texture prompt_level_clear;
	
	/**
	 * Both sound-button states are loaded up front, so switching between them needs no load at run
	 * time.
	 */
	public Texture button_start;
	public Texture button_ctnu;
	public Texture button_shop;
	public Texture button_sound_on;
	public Texture button_sound_off;
	public Texture button_help;
	public Texture button_cdkey;
	public Texture button_present;
	
	public Texture prop_diamond;
	public Texture prop_diamond_bg;
	public Texture prop_add;
	public Texture prop_pause;
	public Texture prop_bomb;
	public Texture prop_paint;
	public Texture prop_rainbow;
	public Texture prop_paint_bg;
	public Texture prop_paint_arrow;
	public Texture prop_paint_back;
	
	/**
	 * These dialog, background and label textures are created in one block of loadAssets and
	 * filtered in a later block.
	 */
	public Texture dialog_bg;
	public Texture dialog_bg2;
	public Texture dialog_close;
	public Texture dialog_shadow;
	public Texture dialog_lingqu;
	public Texture dialog_zengsong;
	public Texture dialog_text_bg;
	
	public Texture dialog_title_bg;
	public Texture dialog_title_cdkey;
	public Texture dialog_title_help;
	public Texture dialog_title_lottery;
	public Texture dialog_title_pause;
	public Texture dialog_title_present;
	public Texture dialog_title_privilege;
	public Texture dialog_title_shop;
	public Texture dialog_title_gift;
	public Texture dialog_title_give;
	
	public Texture bg_gift;
	public Texture bg_give;
	public Texture bg_newpeoplegift;
	public Texture bg_sale;
	public Texture bg_transparent;
	
	public Texture dialog_80;
	public Texture dialog_100;
	public Texture dialog_120;
	public Texture dialog_text;
	public Texture dialog_text_8;
	public Texture dialog_examine_text;
	public Texture dialog_text_four;
	public Texture dialog_5;
	
	public Texture dialog_pause_back;
	public Texture dialog_pause_keep;
	public Texture dialog_pause_keep_circle;
	
	public Texture dialog_over_title;
	public Texture dialog_over_keep;

	public Texture dialog_help_1;
	public Texture dialog_help_2;
	
	public Texture dialog_shop_item;
	public Texture dialog_shop_money;
	
	
	/**
	 * Package-private, so only classes in this package, such as Game, can get an instance.
	 */
	static GameAssets create(){
		return new GameAssets();
	}
	
	/**
	 * Leaves every field null until loadAssets runs; a dispose before then frees nothing, because
	 * instanceof is false for null.
	 */
	private GameAssets(){
		
	}
	
	/**
	 * Must run on the libGDX thread once the GL context exists. A missing file makes that
	 * constructor throw, so the fields after it stay null.
	 */
	public void loadAssets(){
		// The false argument keeps glyphs unflipped, matching libGDX's y-up coordinates; the
		// font's page texture is then filtered like the other textures.
		white_font=new BitmapFont(Gdx.files.internal("font/white_font.fnt"), Gdx.files.internal("font/white_font.png"), false);
		setFilter(white_font.getRegion().getTexture());
		black_font=new BitmapFont(Gdx.files.internal("font/black_font.fnt"), Gdx.files.internal("font/black_font.png"), false);
		setFilter(black_font.getRegion().getTexture());
		blue_font=new BitmapFont(Gdx.files.internal("font/blue_font.fnt"), Gdx.files.internal("font/blue_font.png"), false);
		setFilter(blue_font.getRegion().getTexture());
		
		// Music streams from the file while it plays and suits the long background track; the
		// Sound objects below load whole clips.
		music_bgm=Gdx.audio.newMusic(Gdx.files.internal("music/bgm.ogg"));
		sound_beep=Gdx.audio.newSound(Gdx.files.internal("music/beep.ogg"));
		sound_clear=Gdx.audio.newSound(Gdx.files.internal("music/clear.ogg"));
		sound_coin=Gdx.audio.newSound(Gdx.files.internal("music/coin.ogg"));
		sound_coinsin=Gdx.audio.newSound(Gdx.files.internal("music/coinsin.ogg"));
		sound_combo_1=Gdx.audio.newSound(Gdx.files.internal("music/combo_1.ogg"));
		sound_combo_2=Gdx.audio.newSound(Gdx.files.internal("music/combo_2.ogg"));
		sound_combo_3=Gdx.audio.newSound(Gdx.files.internal("music/combo_3.ogg"));
		sound_fireworks_01=Gdx.audio.newSound(Gdx.files.internal("music/fireworks_01.ogg"));
		sound_fireworks_02=Gdx.audio.newSound(Gdx.files.internal("music/fireworks_02.ogg"));
		sound_fireworks_03=Gdx.audio.newSound(Gdx.files.internal("music/fireworks_03.ogg"));
		sound_landing=Gdx.audio.newSound(Gdx.files.internal("music/landing.ogg"));
		sound_nextgame=Gdx.audio.newSound(Gdx.files.internal("music/nextgame.ogg"));
		sound_pop=Gdx.audio.newSound(Gdx.files.internal("music/pop.ogg"));
		sound_propbomb=Gdx.audio.newSound(Gdx.files.internal("music/propbomb.ogg"));
		sound_proppaint=Gdx.audio.newSound(Gdx.files.internal("music/proppaint.ogg"));
		sound_proprainbow=Gdx.audio.newSound(Gdx.files.internal("music/proprainbow.ogg"));
		sound_readygo=Gdx.audio.newSound(Gdx.files.internal("music/readygo.ogg"));
		sound_select=Gdx.audio.newSound(Gdx.files.internal("music/select.ogg"));
		
		// The String constructor resolves the path as an internal file, the same as
		// Gdx.files.internal above.
		bg_menu=new Texture("image/bg_menu.jpg");
		bg_popstar=new Texture("image/bg_popstar.jpg");
		
		bg_menu_title=new Texture("image/bg_menu_title.png");
		bg_menu_new=new Texture("image/bg_menu_new.png");
		
		// Linear filtering for both minification and magnification smooths images drawn at a size
		// other than their own. Without it a texture keeps libGDX's default nearest filter and
		// looks blocky when scaled.
		setFilter(bg_menu);
		setFilter(bg_popstar);
		
		setFilter(bg_menu_title);
		setFilter(bg_menu_new);
		
		// Each star texture is filtered right after the group loads, the same pattern as the
		// groups above.
		star_blue=new Texture("image/star_blue.png");
		star_blue_heart=new Texture("image/star_blue_heart.png");
		star_green=new Texture("image/star_green.png");
		star_green_heart=new Texture("image/star_green_heart.png");
		star_purple=new Texture("image/star_purple.png");
		star_purple_heart=new Texture("image/star_purple_heart.png");
		star_red=new Texture("image/star_red.png");
		star_red_heart=new Texture("image/star_red_heart.png");
		star_yellow=new Texture("image/star_yellow.png");
		star_yellow_heart=new Texture("image/star_yellow_heart.png");
		setFilter(star_blue);
		setFilter(star_blue_heart);
		setFilter(star_green);
		setFilter(star_green_heart);
		setFilter(star_purple);
		setFilter(star_purple_heart);
		setFilter(star_red);
		setFilter(star_red_heart);
		setFilter(star_yellow);
		setFilter(star_yellow_heart);
		
		prompt_zhan=new Texture("image/prompt_zhan.png");
		prompt_niub=new Texture("image/prompt_niub.png");
		prompt_diaozhatian=new Texture("image/prompt_diaozhatian.png");
		prompt_level_clear=new Texture("image/prompt_level_clear.png");
		setFilter(prompt_zhan);
		setFilter(prompt_niub);
		setFilter(prompt_diaozhatian);
		setFilter(prompt_level_clear);
		
		button_start=new Texture("image/button_start.png");
		button_ctnu=new Texture("image/button_ctnu.png");
		button_shop=new Texture("image/button_shop.png");
		button_sound_on=new Texture("image/button_sound_on.png");
		button_sound_off=new Texture("image/button_sound_off.png");
		button_help=new Texture("image/button_help.png");
		button_cdkey=new Texture("image/button_cdkey.png");
		button_present=new Texture("image/button_present.png");
		setFilter(button_start);
		setFilter(button_ctnu);
		setFilter(button_shop);
		setFilter(button_sound_on);
		setFilter(button_sound_off);
		setFilter(button_help);
		setFilter(button_cdkey);
		setFilter(button_present);
		
		prop_diamond=new Texture("image/prop_diamond.png");
		prop_diamond_bg=new Texture("image/prop_diamond_bg.png");
		prop_add=new Texture("image/prop_add.png");
		prop_pause=new Texture("image/prop_pause.png");
		prop_bomb=new Texture("image/prop_bomb.png");
		prop_paint=new Texture("image/prop_paint.png");
		prop_rainbow=new Texture("image/prop_rainbow.png");
		prop_paint_bg=new Texture("image/prop_paint_bg.png");
		prop_paint_arrow=new Texture("image/prop_paint_arrow.png");
		prop_paint_back=new Texture("image/prop_paint_back.png");
		setFilter(prop_diamond);
		setFilter(prop_diamond_bg);
		setFilter(prop_add);
		setFilter(prop_pause);
		setFilter(prop_bomb);
		setFilter(prop_paint);
		setFilter(prop_rainbow);
		setFilter(prop_paint_bg);
		setFilter(prop_paint_arrow);
		setFilter(prop_paint_back);
		
		// A texture added in this block also needs its own setFilter call in the filtering block
		// further down; nothing filters it automatically.
		dialog_bg=new Texture("image/dialog_bg.png");
		dialog_bg2=new Texture("image/dialog_bg2.png");
		dialog_close=new Texture("image/dialog_close.png");
		dialog_shadow=new Texture("image/dialog_shadow.png");
		dialog_lingqu=new Texture("image/dialog_lingqu.png");
		dialog_zengsong=new Texture("image/dialog_zengsong.png");
		dialog_text_bg=new Texture("image/dialog_text_bg.png");
		
		dialog_title_bg=new Texture("image/dialog_title_bg.png");
		dialog_title_cdkey=new Texture("image/dialog_title_cdkey.png");
		dialog_title_help=new Texture("image/dialog_title_help.png");
		dialog_title_lottery=new Texture("image/dialog_title_lottery.png");
		dialog_title_pause=new Texture("image/dialog_title_pause.png");
		dialog_title_present=new Texture("image/dialog_title_present.png");
		dialog_title_privilege=new Texture("image/dialog_title_privilege.png");
		dialog_title_shop=new Texture("image/dialog_title_shop.png");
		dialog_title_gift=new Texture("image/dialog_title_gift.png");
		dialog_title_give=new Texture("image/dialog_title_give.png");
		
		bg_gift=new Texture("image/bg_gift.png");
		bg_give=new Texture("image/bg_give.png");
		bg_newpeoplegift=new Texture("image/bg_newpeoplegift.png");
		bg_sale=new Texture("image/bg_sale.png");
		bg_transparent=new Texture("image/bg_transparent.png");
		
		dialog_80=new Texture("image/dialog_80.png");
		dialog_100=new Texture("image/dialog_100.png");
		dialog_120=new Texture("image/dialog_120.png");
		dialog_text=new Texture("image/dialog_text.png");
		dialog_text_8=new Texture("image/dialog_text_8.png");
		dialog_examine_text=new Texture("image/dialog_examine_text.png");
		dialog_text_four=new Texture("image/dialog_text_four.png");
		dialog_5=new Texture("image/dialog_5.png");
		
		setFilter(dialog_bg);
		setFilter(dialog_bg2);
		setFilter(dialog_close);
		setFilter(dialog_shadow);
		setFilter(dialog_lingqu);
		setFilter(dialog_zengsong);
		setFilter(dialog_text_bg);
		
		setFilter(dialog_title_bg);
		setFilter(dialog_title_cdkey);
		setFilter(dialog_title_help);
		setFilter(dialog_title_lottery);
		setFilter(dialog_title_pause);
		setFilter(dialog_title_present);
		setFilter(dialog_title_privilege);
		setFilter(dialog_title_shop);
		setFilter(dialog_title_gift);
		setFilter(dialog_title_give);
		
		setFilter(bg_gift);
		setFilter(bg_give);
		setFilter(bg_newpeoplegift);
		setFilter(bg_sale);
		setFilter(bg_transparent);
		
		setFilter(dialog_80);
		setFilter(dialog_100);
		setFilter(dialog_120);
		setFilter(dialog_text);
		setFilter(dialog_text_8);
		setFilter(dialog_examine_text);
		setFilter(dialog_text_four);
		setFilter(dialog_5);
		
		// Pause-dialog textures, loaded and then filtered as a small group.
		dialog_pause_back=new Texture("image/dialog_pause_back.png");
		dialog_pause_keep=new Texture("image/dialog_pause_keep.png");
		dialog_pause_keep_circle=new Texture("image/dialog_pause_keep_circle.png");
		
		setFilter(dialog_pause_back);
		setFilter(dialog_pause_keep);
		setFilter(dialog_pause_keep_circle);
		
		dialog_over_title=new Texture("image/dialog_over_title.png");
		dialog_over_keep=new Texture("image/dialog_over_keep.png");
		setFilter(dialog_over_title);
		setFilter(dialog_over_keep);
		
		dialog_help_1=new Texture("image/dialog_help_1.png");
		dialog_help_2=new Texture("image/dialog_help_2.png");
		setFilter(dialog_help_1);
		setFilter(dialog_help_2);
		
		// The last group loaded, so a missing shop file leaves only these two fields null.
		dialog_shop_item=new Texture("image/dialog_shop_item.png");
		dialog_shop_money=new Texture("image/dialog_shop_money.png");
		setFilter(dialog_shop_item);
		setFilter(dialog_shop_money);
	}
	
	/**
	 * Frees every font, music, sound and texture field that loadAssets filled; Game.dispose calls
	 * it when the application closes.
	 */
	@Override
	public void dispose(){
		// getFields returns public fields only, inherited public ones included, in no guaranteed
		// order. BitmapFont, Music, Sound and Texture all implement Disposable, so each loaded
		// asset is freed and null fields are skipped.
		for(Field field:GameAssets.class.getFields()){
			try {
				Object asset=field.get(this);
				// The fields keep pointing at the freed objects; Game.dispose drops the whole
				// GameAssets reference right after calling this.
				if(asset instanceof Disposable)
					((Disposable) asset).dispose();
			} catch (IllegalAccessException e) {
				// An access failure is printed and the loop moves on to the next field, so one
				// field cannot stop the rest from being freed.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Shared by every texture and by each font's page texture; a null argument would throw.
	 */
	private void setFilter(Texture texture){
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}
}
