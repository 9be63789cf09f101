/*
 * Shows a full-screen gift offer. Static artwork, a close button, a claim button and a pulsing
 * badge are drawn over a shadow. Clicking claim posts work to the Android main thread, which opens
 * a confirm dialog. Once the user confirms, a pay-result callback is registered and an order is
 * placed. When the callback reports state 102, the player gains 5 diamonds and the gift entry
 * points are faded. The overlay removes itself as soon as claim is clicked.
 */
package com.prineza.spm.cooguo.game;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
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

public class MenuPresent extends Group {

    private Texture shadow;
    private Texture dialog_bg;
    private Texture title_bg;
    private Texture title_privilege;
    private Texture zengsong;
    private Texture diamond;
    private Texture dialog_100;
    private Texture dialog_120;
    private Texture dialog_text;
    private Texture dialog_examine_text;
    private BitmapFont black_font;
    private String text_1 = "点击领取需要信息费10元(不含通信费)";

    private Button close;
    private Button lingqu;
    private ClickListener listener;

    public MenuPresent() {
        // The bounds cover the whole screen, so touches outside the buttons land on this group and
        // not on the menu below it.
        setBounds(0, 0, Game.width, Game.height);
        black_font = Game.assets.black_font;
        shadow = Game.assets.dialog_shadow;
        dialog_bg = Game.assets.bg_transparent;
        title_bg = Game.assets.dialog_title_bg;
        title_privilege = Game.assets.bg_newpeoplegift;
        zengsong = Game.assets.dialog_zengsong;
        diamond = Game.assets.prop_diamond;
        dialog_100 = Game.assets.dialog_100;
        dialog_120 = Game.assets.dialog_120;
        dialog_text = Game.assets.dialog_text;
        dialog_examine_text = Game.assets.dialog_examine_text;
        initButton();
    }

    private void initButton() {
        listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                final Actor actor = event.getListenerActor();
                // One listener serves both buttons and tells them apart by the actor it is
                // attached to.
                if (actor == close) {
                    remove();
                } else if (actor == lingqu) {
                    // Scene2d clicks arrive on the rendering thread. A Handler bound to the main
                    // looper runs handleMessage on the Android UI thread, where the dialog can be
                    // created. sendEmptyMessage(0) only triggers that call, and the message value
                    // is not read.
                    new Handler(AndroidLauncher.context.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            AndroidLauncher.showConfirmWindow(AndroidLauncher.context, "购买", "立即获得5个钻石，支付0.1元", new AndroidLauncher.IConfirmDialog() {
                                @Override
                                public void showDialog(DialogInterface dialog, int which) {
                                    // The result callback is registered before order is called, so
                                    // it is in place when the payment result comes back.
                                    AndroidLauncher.mListener.setPayResult(new IAPListener.PayResult() {
                                        @Override
                                        public void result(int payState) {

                                            // Only state 102 grants the reward. Any other state
                                            // does nothing.
                                            if (payState == 102) {
                                                // Reads the stored diamond count and writes it back
                                                // plus 5, for example 12 becomes 17.
                                                Game.setting.setDiamondAmount(Game.setting.getDiamondAmount() + 5);
                                                Menu.button.fadePresent();
                                                Game.setting.fadePresent();
                                                AndroidLauncher.showToast("领取成功");
                                            }
                                        }
                                    });
                                    // The fifth index of AndroidLauncher.order picks the product
                                    // to order, and mListener receives the result.
                                    AndroidLauncher.order(AndroidLauncher.context, AndroidLauncher.order[5], AndroidLauncher.mListener);
                                }
                            });
                        }
                    }.sendEmptyMessage(0);
                    // The overlay is removed right after the message is posted, so it is already
                    // gone when the confirm dialog appears and before any payment result.
                    remove();

                }
            }
        };
        TextureRegionDrawable close_btn = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_close));
        close = new Button(close_btn, close_btn);
        close.setBounds(340, 645, 48, 48);
        close.addListener(listener);
        addActor(close);
        TextureRegionDrawable lingqu_btn = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_lingqu));
        lingqu = new Button(lingqu_btn, lingqu_btn);
        lingqu.setBounds(110, 140, 250, 90);
        lingqu.addListener(listener);
        addActor(lingqu);

        Actor zs = new Actor() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.draw(zengsong, getX(), getY(), getWidth(), getHeight());
            }
        };
        zs.setBounds(100, 270, 146, 146);
        // The badge shrinks from 146 to 100 in one second while moving from (100,270) to
        // (123,300), then grows back. Its horizontal centre stays at 173 (100+73 and 123+50), so
        // it seems to pulse in place.
        Action xiao = Actions.parallel(Actions.sizeTo(100, 100, 1F), Actions.moveTo(123, 300, 1F));
        Action da = Actions.parallel(Actions.sizeTo(146, 146, 1F), Actions.moveTo(100, 270, 1F));
        // forever repeats the shrink-then-grow sequence until the badge is removed together with
        // the group.
        zs.addAction(Actions.forever(Actions.sequence(xiao, da)));
        addActor(zs);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The shadow and the full-screen background are drawn first, then the title, diamond,
        // price tags and text image on top of them.
        batch.draw(shadow, 0, 0, Game.width, Game.height);
        batch.draw(dialog_bg, 0, 0, Game.width, Game.height);
        batch.draw(title_privilege, 130, 650, 200, 44);
        batch.draw(diamond, 260, 440, 58, 58);
        batch.draw(dialog_100, 100, 440, 150, 50);
        batch.draw(dialog_120, 250, 350, 150, 50);
        batch.draw(dialog_text, 58, 530, 390, 100);
        // Children are drawn last, so the buttons and the pulsing badge sit above the static
        // artwork.
        super.draw(batch, parentAlpha);
    }
}
