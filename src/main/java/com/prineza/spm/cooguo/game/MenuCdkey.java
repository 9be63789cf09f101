/*
 * Modal code-entry panel: a group that dims the whole screen, draws a dialog frame with wrapped
 * instructions, and holds close and claim buttons. setParent ties its visibility to a native
 * Android text field: attaching the panel shows the field, and detaching it hides the field.
 * Detaching can happen through remove, a clear of the stage root, or the back key in Menu.
 * Claiming reads that field, shows its text in a toast and closes the panel.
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
import com.prineza.spm.cooguo.AndroidLauncher;
import com.prineza.spm.cooguo.Game;

public class MenuCdkey extends Group {
    private ClickListener listener;

    public MenuCdkey() {
        setBounds(0, 0, Game.width, Game.height);
        black_font = Game.assets.black_font;
        shadow = Game.assets.dialog_shadow;
        cdkey_bg = Game.assets.dialog_bg;
        title_bg = Game.assets.dialog_title_bg;
        title_cdkey = Game.assets.dialog_title_cdkey;
        text_bg = Game.assets.dialog_text_bg;
        initButton();
    }

    private Texture shadow;
    private Texture cdkey_bg;
    private Texture title_bg;
    private Texture title_cdkey;
    private Texture text_bg;
    private BitmapFont black_font;

    private Button close;
    private Button lingqu;

    private String text_1 = "请在下方输入获得的兑换码然后点击领取按钮即可取回购买的钻石。";
    private String text_2 = "输入内容测试:";

    private void initButton() {
        listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Both buttons share one listener and are told apart by the actor the listener is
                // attached to.
                Actor actor = event.getListenerActor();
                if (actor == close) {
                    remove();
                } else if (actor == lingqu) {
                    String inputStr = AndroidLauncher.cdkeyInput.getText();
                    AndroidLauncher.showToast(text_2 + inputStr);
                    // Closing after the toast also hides the native field through setParent.
                    remove();
                }
            }
        };

        TextureRegionDrawable closeDrawable = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_close));
        close = new Button(closeDrawable, closeDrawable);
        close.setBounds(335, 630, 48, 48);
        close.addListener(listener);
        addActor(close);

        TextureRegionDrawable lingquDrawable = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_lingqu));
        lingqu = new Button(lingquDrawable, lingquDrawable);
        lingqu.setBounds(110, 290, 260, 90);
        lingqu.addListener(listener);
        addActor(lingqu);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The full-screen shadow is drawn first, under the frame, and super.draw draws the buttons
        // last so they sit on top.
        batch.draw(shadow, 0, 0, Game.width, Game.height);
        batch.draw(cdkey_bg, 50, 275, 380, 365);
        batch.draw(title_bg, 17, 570, 446, 130);
        batch.draw(title_cdkey, 140, 635, 200, 60);
        batch.draw(text_bg, 100, 410, 280, 52);
        black_font.getData().setScale(0.8f);

        // Wraps at a width of 290 from x 100, so lines end by x 390, inside the frame that spans x
        // 50 to 430.
        black_font.draw(batch, text_1, 100, 570, 290, Align.left, true);
        super.draw(batch, parentAlpha);
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        if (parent == null) {
            AndroidLauncher.fadeCdkeyInput();
        } else {
            AndroidLauncher.showCdkeyInput();
        }
    }
}
