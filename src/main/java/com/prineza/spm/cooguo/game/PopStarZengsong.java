/*
 * Shows a full-screen dialog that offers a diamond bundle. The constructor takes shared textures
 * from Game.assets, then builds two buttons and a pulsing image actor. draw paints the backdrop
 * and the static art, and super.draw then paints the child actors on top. One click listener
 * handles both buttons. Close removes the dialog and exits the app. The claim button posts a
 * confirm window to the Android main looper; confirming it registers a pay-result callback on the
 * shared IAPListener and places an order, while the dialog removes itself at once.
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

public class PopStarZengsong extends Group {

	/**
	 * Shared by both buttons: clicked() compares the listener actor with close and lingqu, so both
	 * fields must be set before any click arrives.
	 */
	private ClickListener listener;
	
	private Texture shadow;
	private Texture dialog_bg;
	private Texture title_privilege, title_bg;
	private Texture zengsong;
	private Texture diamond;
	private Texture dialog_80, dialog_120;
	private Texture dialog_text, dialog_examine_text;

	private Button close;
	private Button lingqu;
	
	private String text_1 =
			"尽情开心大放送，您将获得100个钻石，" +
			"并再给您对赠送120个钻石。" +
			"钻石可以拿来使用炸弹道具（炸掉相邻水果，得相应分数）、" +
			"替换道具（可改变选中的水果颜色），" +
			"刷新道具（重新更换所有的水果），还能在游戏结束后继续挑战。" +
			"收取10元信息费，由合作伙伴代收，" +
			"收费成功后运营商会发短信到您信息箱。";

	private BitmapFont black_font;
	
	
	public PopStarZengsong() {
		// Covers the whole screen, with the group at the origin, so the shadow and background
		// drawn in draw() span the display.
		setBounds(0, 0, Game.width, Game.height);
		

		black_font = Game.assets.black_font;
		shadow = Game.assets.dialog_shadow;
		dialog_bg = Game.assets.bg_transparent;
		title_bg = Game.assets.dialog_title_bg;
		title_privilege = Game.assets.bg_give;
		zengsong = Game.assets.dialog_zengsong;
		diamond = Game.assets.prop_diamond;
		dialog_80 = Game.assets.dialog_80;
		dialog_120 = Game.assets.dialog_120;
		dialog_text = Game.assets.dialog_text_8;
		dialog_examine_text = Game.assets.dialog_examine_text;
		
		// The animated actor built here draws the zengsong field, so that field must be assigned
		// above before the first frame.
		initButton();

	}

	private void initButton() {
		listener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getListenerActor();
				if(actor == close) {
					PopStarZengsong.this.remove();
					Game.app.exit();
				} else if(actor == lingqu) {
					// Android dialogs must be built on the UI thread, while this click runs on the
					// render thread. A Handler bound to the main looper, sent an empty message,
					// moves showConfirmWindow there.
					new Handler(AndroidLauncher.context.getMainLooper()) {

						@Override
						public void handleMessage(Message msg) {
							AndroidLauncher.showConfirmWindow(AndroidLauncher.context,
									"购买", "购买100个钻石，赠送120个", new AndroidLauncher.IConfirmDialog() {

										@Override
										public void showDialog(DialogInterface dialog, int which) {

											// The callback must be registered before order() runs
											// so this purchase's result reaches it. It replaces
											// any callback set earlier.
											AndroidLauncher.mListener.setPayResult(new IAPListener.PayResult() {
												@Override
												public void result(int result) {
													// 100 bought plus 120 given
													if(result == 102) {
														// Adds 220, which is 100 bought plus 120 given. It
														// credits only on code 102, although IAPListener
														// also forwards 104 and 1001 as completed.
														Game.setting.setDiamondAmount(Game.setting.getDiamondAmount() + 220);
													}
												}
											});

											AndroidLauncher.order(AndroidLauncher.context, AndroidLauncher.order[4], AndroidLauncher.mListener);
										}

									});
						}
					}.sendEmptyMessage(0);
					// Runs right after the message is posted, so the dialog leaves before the
					// confirm window appears. The credit arrives later through the pay callback.
					PopStarZengsong.this.remove();
				}
			}
		};

		TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_close));
		close = new Button(drawable, drawable);
		close.setBounds(340, 645, 48, 48);
		close.addListener(listener);
		this.addActor(close);

		drawable = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_lingqu));
		lingqu = new Button(drawable, drawable);
		lingqu.setBounds(110, 140, 250, 90);
		lingqu.addListener(listener);
		this.addActor(lingqu);

		Actor zengsong = new Actor() {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				batch.draw(PopStarZengsong.this.zengsong, getX(), getY(), getWidth(), getHeight());
			}
		};
		zengsong.setBounds(100, 270, 146, 146);
		// Shrinks and regrows over one second each, forever. The horizontal centre stays at 173 in
		// both states (100+146/2 = 123+100/2), so the image pulses roughly in place.
		Action xiao = Actions.parallel(Actions.sizeTo(100, 100, 1), Actions.moveTo(123, 300, 1));
		Action da = Actions.parallel(Actions.sizeTo(146, 146, 1), Actions.moveTo(100, 270, 1));
		zengsong.addAction(Actions.forever(Actions.sequence(xiao, da)));
		this.addActor(zengsong);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Everything drawn before super.draw sits beneath the buttons and the animated image.
		batch.draw(shadow, 0, 0, Game.width, Game.height);
		batch.draw(dialog_bg, 0, 0, Game.width, Game.height);
		batch.draw(title_privilege, 130, 650, 200, 44);
		batch.draw(diamond, 260, 440, 58, 58);
		batch.draw(dialog_80, 100, 440, 150, 50);
		batch.draw(dialog_80, 250, 350, 150, 50);
		batch.draw(dialog_text, 58, 530, 390, 100);

		super.draw(batch, parentAlpha);
	}
}
