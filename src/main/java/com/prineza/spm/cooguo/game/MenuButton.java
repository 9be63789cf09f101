/*
 * Main menu button layer: a full-screen group holding start, continue, shop, help, sound and
 * code-entry buttons plus an animated gift icon. One ClickListener serves them all and picks the
 * action by comparing the clicked actor with each field. Panels such as the shop open when they
 * are added to this group's parent from Menu's static fields. The sound button writes its state to
 * both Game.player and Game.setting, and the gift icon starts a purchase.
 */
package com.prineza.spm.cooguo.game;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.prineza.spm.cooguo.AndroidLauncher;
import com.prineza.spm.cooguo.Game;
import com.prineza.spm.cooguo.payHelper.IAPListener;

public class MenuButton extends Group {
    private ClickListener listener;

    public MenuButton() {
        setBounds(0, 0, Game.width, Game.height);
        present = Game.assets.button_present;
        bg_menu_new = Game.assets.bg_menu_new;
        initButton();
    }

    private Texture present;
    private Texture bg_menu_new;


    private Button start;
    private Button ctnu;
    private Button shop;
    private Button help;
    private Button sound;
    private Button cdkey;
    private Actor presentActor;

    private void initButton() {
        listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // getListenerActor returns the actor the listener is attached to, not the deepest
                // hit child, so the identity checks against the fields work.
                Actor actor = event.getListenerActor();
                if (actor == start) {
                    PopStar.showScreen(PopStar.Mode_NewGame);
                } else if (actor == ctnu) {
                    PopStar.showScreen(PopStar.Mode_CtnuGame);
                } else if (actor == shop) {
                    // Adding to the parent rather than to this group puts the panel above the
                    // buttons. Adding an already attached panel again moves it back on top.
                    getParent().addActor(Menu.shop);
                } else if (actor == help) {
                    getParent().addActor(Menu.help);
                } else if (actor == sound) {
                    // Button's own click listener, added in its constructor, runs first, so
                    // isChecked already holds the new state here.
                    if (sound.isChecked()) {
                        Game.player.setEnabled(true);
                        Game.player.playMusic(Game.assets.music_bgm);
                        Game.setting.setPlayerEnabled(true);
                    } else {
                        Game.player.setEnabled(false);
                        Game.player.stopMusic();
                        Game.setting.setPlayerEnabled(false);
                    }
                } else if (actor == cdkey) {
                    getParent().addActor(Menu.cdkey);
                } else if (actor == presentActor) {
                    // The Android confirmation dialog must be created on the main looper, so the
                    // work is posted there from the render thread.
                    Handler handler = new Handler(AndroidLauncher.context.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            AndroidLauncher.showConfirmWindow(AndroidLauncher.context, "购买", "立即获得5个钻石，支付0.1元", new AndroidLauncher.IConfirmDialog() {
                                @Override
                                public void showDialog(DialogInterface dialog, int which) {
                                    AndroidLauncher.mListener.setPayResult(new IAPListener.PayResult() {
                                        @Override
                                        public void result(int result) {
                                            // Only result code 102 grants the reward. Five
                                            // diamonds are added to the stored count and the icon
                                            // is removed now. fadePresent is also stored, so the
                                            // icon stays hidden the next time the menu is built.
                                            if (result == 102) {
                                                Game.setting.setDiamondAmount(Game.setting.getDiamondAmount() + 5);
                                                Menu.button.fadePresent();
                                                Game.setting.fadePresent();
                                                AndroidLauncher.showToast("领取成功");
                                            }
                                        }
                                    });
                                    AndroidLauncher.order(AndroidLauncher.context, AndroidLauncher.order[5], AndroidLauncher.mListener);
                                }
                            });
                        }
                    };
                    handler.sendEmptyMessage(0);
                }
            }
        };
        TextureRegionDrawable startDrawable = new TextureRegionDrawable(new TextureRegion(Game.assets.button_start));
        start = new Button(startDrawable, startDrawable);

        TextureRegionDrawable ctnuDrawable = new TextureRegionDrawable(new TextureRegion(Game.assets.button_ctnu));
        ctnu = new Button(ctnuDrawable, ctnuDrawable);

        TextureRegionDrawable shopDrawable = new TextureRegionDrawable(new TextureRegion(Game.assets.button_shop));
        shop = new Button(shopDrawable, shopDrawable);

        TextureRegionDrawable helpDrawable = new TextureRegionDrawable(new TextureRegion(Game.assets.button_help));
        help = new Button(helpDrawable, helpDrawable);

        TextureRegionDrawable cdkeyDrawable = new TextureRegionDrawable(new TextureRegion(Game.assets.button_cdkey));
        cdkey = new Button(cdkeyDrawable, cdkeyDrawable);

        TextureRegionDrawable soundOffDrawable = new TextureRegionDrawable(new TextureRegion(Game.assets.button_sound_off));
        TextureRegionDrawable soundOnDrawable = new TextureRegionDrawable(new TextureRegion(Game.assets.button_sound_on));
        // The third drawable is the checked image, so a checked button shows sound on.
        sound = new Button(soundOffDrawable, soundOffDrawable, soundOnDrawable);
        // setChecked fires a change event, not a click, so restoring the saved state here does not
        // run the listener or restart the music.
        if (Game.setting.isPlayerEnabled()) {
            sound.setChecked(true);
        }

        presentActor = new Actor() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.draw(present, getX(), getY(), getWidth(), getHeight());
            }
        };
        // The two steps shrink and regrow the icon around a fixed center, each over one second.
        // Horizontally, 370 + 104/2 = 422 and 380.5 + 83/2 = 422. Vertically, 440 + 94/2 = 487 and
        // 449.5 + 75/2 = 487.
        Action xiao = Actions.parallel(Actions.sizeTo(83, 75, 1), Actions.moveTo(380.5f, 449.5f, 1));
        Action da = Actions.parallel(Actions.sizeTo(104, 94, 1), Actions.moveTo(370, 440, 1));
        presentActor.addAction(Actions.forever(Actions.sequence(xiao, da)));

        start.setBounds(106, 400, 268, 71);
        ctnu.setBounds(106, 300, 268, 71);
        shop.setBounds(106, 200, 268, 71);
        help.setBounds(30, 30, 64, 64);
        sound.setBounds(30, 100, 64, 64);
        cdkey.setBounds(380, 30, 77, 67);
        presentActor.setBounds(370, 440, 104, 94);

        start.addListener(listener);
        ctnu.addListener(listener);
        shop.addListener(listener);
        help.addListener(listener);
        sound.addListener(listener);
        cdkey.addListener(listener);
        presentActor.addListener(listener);

        addActor(start);
        addActor(ctnu);
        addActor(shop);
        addActor(help);
        addActor(sound);
        addActor(cdkey);
        // The icon is left out when a past purchase has stored fadePresent.
        if (Game.setting.showPresent()) {
            addActor(presentActor);
        }
    }

    public void fadePresent() {
        presentActor.remove();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Drawn after the children so it lies over them. It covers x 320 to 374 and y 250 to 275,
        // across the top-right edge of the shop button at y 200 to 271.
        batch.draw(bg_menu_new, 320, 250, 54, 25);
    }

    /**
     * Needs this group to be attached, since it adds the panel to its parent.
     */
    public void showZengsong() {
        getParent().addActor(Menu.zengsong);
    }
}
