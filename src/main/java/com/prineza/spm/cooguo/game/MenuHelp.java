/*
 * Shows a full-screen help overlay. It draws a dimming shadow, a dialog panel, a title, two
 * illustrations, three prop icons and wrapped text lines. A close button added as a child removes
 * the overlay from its parent. All artwork comes from the shared Game.assets, so the constructor
 * only stores references.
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

public class MenuHelp extends Group {

    /**
     * Text lines drawn at fixed positions. text_7 is drawn three times, once under each prop
     * description.
     */
    private String text_1 = "玩法:点击颜色连接在一起的水果消除分数达到目标即可通关。";
    private String text_2 = "消灭的水果越多得到的分数越高。";
    private String text_3 = "道具:";
    private String text_4 = "炸弹:消除选中水果的周围9个水果。";
    private String text_5 = "刷子:可以随意的改变选中水果的颜色。";
    private String text_6 = "旋转:使用以后所有的水果颜色随机改变。";
    private String text_7 = "（每次消耗5枚钻石）";
    private String text_8 = "";
    private String text_9 = "";


    private Texture shadow;
    private Texture help_bg;
    private Texture title_bg;
    private Texture title_help;
    private Texture help_1;
    private Texture help_2;
    private Texture paint;
    private Texture bomb;
    private Texture rainbow;
    private BitmapFont black_font;
    private Button close;
    private ClickListener listener;

    public MenuHelp() {
        // The bounds cover the whole screen, so touches outside the close button hit this group
        // and not the actors below it.
        setBounds(0, 0, Game.width, Game.height);
        shadow = Game.assets.dialog_shadow;
        help_bg = Game.assets.dialog_bg;
        black_font = Game.assets.black_font;
        title_bg = Game.assets.dialog_title_bg;
        title_help = Game.assets.dialog_title_help;
        help_1 = Game.assets.dialog_help_1;
        help_2 = Game.assets.dialog_help_2;
        paint = Game.assets.prop_paint;
        bomb = Game.assets.prop_bomb;
        rainbow = Game.assets.prop_rainbow;
        initButton();
    }

    private void initButton() {
        listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor actor = event.getListenerActor();
                // The listener is added only to close, so this check matches every click it
                // receives. remove() detaches the whole overlay from its parent.
                if (actor == close) {
                    remove();
                }
            }
        };
        TextureRegionDrawable close_btn = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_close));
        close = new Button(close_btn, close_btn);
        // Coordinates grow upward from the bottom-left, so y 690 places the button near the top,
        // over the title bar.
        close.setBounds(320, 690, 48, 48);
        close.addListener(listener);
        addActor(close);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Each draw covers the ones before it, so the shadow goes first and the icons last.
        batch.draw(shadow, 0, 0, Game.width, Game.height);
        batch.draw(help_bg, 20, 100, 440, 600);
        batch.draw(title_bg, 17, 630, 446, 130);
        batch.draw(title_help, 185, 695, 110, 54);
        batch.draw(help_1, 160, 480, 160, 100);
        batch.draw(help_2, 160, 345, 160, 100);
        batch.draw(bomb, 50, 295, 48, 48);
        batch.draw(paint, 50, 235, 48, 48);
        batch.draw(rainbow, 50, 175, 48, 48);
        // setScale changes the data of the shared font itself. Other users of
        // Game.assets.black_font see whatever scale this method leaves, which is 0.6.
        black_font.getData().setScale(0.6F);
        // With a target width of 380 and wrap set to true, long lines break inside the panel. The
        // y value is the top of the text block.
        black_font.draw(batch, text_1, 50, 630, 380, Align.left, true);
        black_font.draw(batch, text_2, 50, 475, 380, Align.left, true);
        black_font.draw(batch, text_3, 50, 375, 100, Align.left, true);
        // The prop descriptions use the smaller 0.5 scale. Each one is followed 20 units lower by
        // the cost line.
        black_font.getData().setScale(0.5F);
        black_font.draw(batch, text_4, 110, 340, 360, Align.left, true);
        black_font.draw(batch, text_7, 110, 320, 360, Align.left, true);
        black_font.draw(batch, text_5, 110, 280, 360, Align.left, true);
        black_font.draw(batch, text_7, 110, 260, 360, Align.left, true);
        black_font.draw(batch, text_6, 110, 220, 360, Align.left, true);
        black_font.draw(batch, text_7, 110, 200, 360, Align.left, true);
        black_font.getData().setScale(0.6F);
        black_font.draw(batch, text_8, 50, 165, 360, Align.left, true);
        black_font.draw(batch, text_9, 50, 140, 360, Align.left, true);
        // Children are drawn last, so the close button sits on top of the artwork.
        super.draw(batch, parentAlpha);
    }
}
