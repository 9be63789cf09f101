/*
 * This is a full-screen gift offer dialog. draw paints a shadow, a backdrop, a title and two offer
 * images, then its children: a close button, a claim button and a pulsing gift image. One
 * ClickListener serves both buttons and tells them apart by the listener actor. Claiming posts a
 * message to a Handler on the Android main looper, which shows a confirm window. Confirming sets a
 * pay-result callback and places order 5 through AndroidLauncher, and the dialog removes itself
 * without waiting for the outcome.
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

public class PopStarTongguanFour extends Group {

	private Button close, lingqu;

	private String 	text_1 = "提示:抢礼包咯！礼包内含160个钻石！点击领取您将通过短信方式支付8元。";

	private BitmapFont 	black_font;
	private Texture	 	shadow, dialog_bg, title_bg, title_privilege, zengsong, diamond, dialog_100, dialog_120, dialog_text, dialog_examine_text;

	public PopStarTongguanFour() {
        // 设置尺寸
		setBounds(0, 0, Game.width, Game.height);
		// 设置文字
		black_font 		= Game.assets.black_font;
		// 设置背景
		shadow 			= Game.assets.dialog_shadow;
		dialog_bg 		= Game.assets.bg_transparent;
		title_bg 		= Game.assets.dialog_title_bg;
		title_privilege = Game.assets.bg_gift;
		zengsong 		= Game.assets.dialog_zengsong;
		diamond 		= Game.assets.prop_diamond;
		// Both offer slots use the dialog_5 texture, and draw shows each one 90 pixels wide at two
		// positions.
		dialog_100 		= Game.assets.dialog_5;
		dialog_120 		= Game.assets.dialog_5;
		dialog_text 	= Game.assets.dialog_text_four;
		dialog_examine_text = Game.assets.dialog_examine_text;
		// 初始按钮
		initButton();
	}

	// 初始按钮
	private void initButton(){
		// The listener is assigned before either button registers it, since both addListener calls
		// read this field.
		listener = new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getListenerActor();
				// 判断
				if (actor == close) {
					remove();
				}

				if (actor == lingqu) {
					// A Handler on the main looper runs handleMessage on the Android main thread,
					// so the confirm window is built there rather than on the thread that
					// delivered the click.
					Handler h = new Handler(AndroidLauncher.context.getMainLooper()){
						@Override
						public void handleMessage(Message msg) {
									AndroidLauncher.showConfirmWindow(AndroidLauncher.context, "购买", "购买获得5个钻石，赠送5个", new AndroidLauncher.IConfirmDialog() {
											@Override
											public void showDialog(DialogInterface dialog, int which) {
												// The callback is set on the shared mListener before
												// order is called, so the result of this order is
												// reported to it.
												AndroidLauncher.mListener.setPayResult(new IAPListener.PayResult() {
													@Override
													public void result(int code) {
														switch (code) {
															case 102:
																// Only result code 102 grants diamonds: the 5 bought
																// plus the 5 given in the confirm text, 10 in all.
																// Any other code is ignored.
																PopStar.prop.obtainDiamond(10);
																break;
														}
													}
												});
												AndroidLauncher.order(AndroidLauncher.context, AndroidLauncher.order[5], AndroidLauncher.mListener);
											}
										}
									);
								}
					};
					h.sendEmptyMessage(0);
					// The dialog detaches at once, without waiting for the message or for the
					// payment result.
					remove();
				}
			}
		};
		// 关闭按钮
		TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_close));
		close = new Button(drawable, drawable);
		close.setBounds(340, 645, 48, 48);
		close.addListener(listener);
		addActor(close);
		// 领取
		TextureRegionDrawable drawable2 = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_lingqu));
		lingqu = new Button(drawable2, drawable2);
		lingqu.setBounds(110, 140, 250, 90);
		lingqu.addListener(listener);
		addActor(lingqu);

		// 动画
		Actor actor = new Actor(){
			@Override
			public void draw(Batch batch, float parentAlpha) {
				batch.draw(zengsong, getX(), getY(), getWidth(), getHeight());
			}
		};
		actor.setBounds(100, 270, 146, 146);
		// 动画 1
		Action xiao = Actions.parallel(Actions.sizeTo(100, 100, 1f), Actions.moveTo(123, 300, 1f));
		// 动画 2
		Action da = Actions.parallel(Actions.sizeTo(146, 146, 1f), Actions.moveTo(100, 270, 1f));
		// The gift image shrinks to 100 at (123, 300), then grows back to 146 at (100, 270), one
		// second each, forever. Its horizontal centre stays at 173, from 100 + 73 and 123 + 50.
		actor.addAction(Actions.forever(Actions.sequence(xiao, da)));
		addActor(actor);
	}

	// 监听
	private ClickListener listener;

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// 背景
		batch.draw(shadow, 0, 0, Game.width, Game.height);
		// The background layers are drawn before super.draw, so the buttons and the gift image
		// appear over them.
		batch.draw(dialog_bg, 0, 0, Game.width, Game.height);
		// 标题
		batch.draw(title_privilege, 130, 650, 200, 44);
		// 限时特惠
		batch.draw(diamond, 260, 440, 58, 58);
		batch.draw(dialog_100, 100, 440, 90, 50);
		batch.draw(dialog_120,260, 350, 90, 50);
		batch.draw(dialog_text, 58, 530, 390, 100);

		super.draw(batch, parentAlpha);
	}

}
