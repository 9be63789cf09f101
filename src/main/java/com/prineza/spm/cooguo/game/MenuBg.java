/*
 * Full-screen actor that paints the menu background stretched over the logical screen, the title
 * image in a fixed rectangle, and a line of text near the top-left corner.
 */
package com.prineza.spm.cooguo.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prineza.spm.cooguo.Game;

public class MenuBg extends Actor {
    private Texture bg_menu;
    private Texture bg_menu_title;
    private BitmapFont white_font;


    public MenuBg() {
        setBounds(0, 0, Game.width, Game.height);
        white_font = Game.assets.white_font;
        bg_menu = Game.assets.bg_menu;
        bg_menu_title = Game.assets.bg_menu_title;
    }

    private String text_1 = "";

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(bg_menu, 0, 0, Game.width, Game.height);
        batch.draw(bg_menu_title, 105, 530, 270, 60);

        // The font is shared from Game.assets, so its scale is set again on every draw.
        white_font.getData().setScale(0.6f);
        white_font.draw(batch, text_1, 10, 780);
    }


}
