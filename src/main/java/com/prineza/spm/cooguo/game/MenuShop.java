/*
 * A full-screen shop overlay that sells five diamond packs and credits the stored diamond count
 * when a purchase succeeds. The constructor caches textures, fonts and the current count, then
 * builds one close button and five item buttons. All six buttons share one listener that
 * dispatches by actor name. A clicked item hops to the Android main thread through obtainDiamond
 * to show a confirmation dialog and start the order. draw paints the panel, lets the buttons draw,
 * then writes the per-row amounts and the held count on top.
 */
package com.prineza.spm.cooguo.game;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.prineza.spm.cooguo.AndroidLauncher;
import com.prineza.spm.cooguo.Game;
import com.prineza.spm.cooguo.payHelper.IAPListener;

public class MenuShop extends Group
{
	private Button close;
	
	/**
	 * The font objects come from Game.assets and are shared with other dialogs such as
	 * PopStarOver, so draw sets their scale before each use.
	 */
	private BitmapFont white_font;//字体
	private BitmapFont black_font;//字体
	
	private Texture shadow;
	private Texture dialog_bg;
	private Texture title_bg;
	private Texture title_shop;
	private Texture diamond;//钻石
	private Texture zengsong;//赠送
	private Texture shop_item;
	
	private ClickListener listener;//按钮监听
	
	/**
	 * Cached for display only. It is refreshed in the constructor, in setParent and in the payment
	 * callback; the stored value in Game.setting is the real count.
	 */
	private long diamondAmount;//宝石数量
	
	private String text_1 = "";
	
	/**
	 * 每种价格对应的宝石数量,要与item各种价格顺序一致
	 */
	private int[] mai = 
	{
		20,40,60,80,100
	};
	/**
	 * Parallel to mai, money, title and AndroidLauncher.order: index i of each array describes
	 * pack i, so all must keep the same length and order.
	 */
	private int[] song = 
	{
		10,25,50,80,120
	};
	private int[] money = 
	{
		2,4,6,8,10
	};
	private String[] title = 
	{
		"购买20个钻石，赠送10个，支付2元",
		"购买40个钻石，赠送25个，支付4元",
		"购买60个钻石，赠送50个，支付6元",
		"购买80个钻石，赠送80个，支付8元",
		"购买100个钻石，赠送120个，支付10元",
	};
	
	/**
	 * 宝石商店菜单构造函数
	 */
	public MenuShop()
	{
		setBounds(0,0,Game.width,Game.height);
		
		diamondAmount = 0;
		
		diamondAmount = Game.setting.getDiamondAmount();
		white_font = Game.assets.white_font;
		black_font = Game.assets.black_font;
	
		shadow = Game.assets.dialog_shadow;
		dialog_bg = Game.assets.dialog_bg;	
		title_bg = Game.assets.dialog_title_bg;
		title_shop = Game.assets.dialog_title_shop;
		diamond = Game.assets.prop_diamond;//宝石
		zengsong = Game.assets.dialog_zengsong;//赠送
		shop_item = Game.assets.dialog_shop_item;
		initButton();
	}

	/**
	 * 创建游戏按钮
	 */
	private void initButton()
	{
		listener = new ClickListener()
		{
			public void clicked(InputEvent event, float x, float y) 
			{
				// Dispatch is by actor name, so the names set in initButton must match these
				// strings exactly. An unknown name does nothing.
				String actorName = event.getListenerActor().getName();				
				if (actorName.equals("close")) 
				{
					remove();
				}
				else if(actorName.equals("item_0"))
				{
					// The amount credited is the purchased plus the bonus diamonds. For example,
					// item_3 credits 80 + 80 = 160 for a price of 8, using order[3] and title[3].
					obtainDiamond(mai[0] + song[0],money[0],AndroidLauncher.order[0],title[0]);			
				}
				else if(actorName.equals("item_1"))
				{
					obtainDiamond(mai[1] + song[1],money[1],AndroidLauncher.order[1],title[1]);			
				}
				else if(actorName.equals("item_2"))
				{
					obtainDiamond(mai[2] + song[2],money[2],AndroidLauncher.order[2],title[2]);				
				}
				else if(actorName.equals("item_3"))
				{
					obtainDiamond(mai[3] + song[3],money[3],AndroidLauncher.order[3],title[3]);				
				}
				else if(actorName.equals("item_4"))
				{
					obtainDiamond(mai[4] + song[4],money[4],AndroidLauncher.order[4],title[4]);		
				}
			}
		};
		
		// 关闭按钮
		TextureRegionDrawable close_n = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_close));
		close = new Button(close_n, close_n);
		close.setBounds(320, 690, 48, 48);
		close.setName("close");
		close.addListener(listener);
		addActor(close);
		
		TextureRegionDrawable down = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_shop_money));
		
		// 商店每个项的按钮
		for (int i = 0; i < 5; i++) 
		{
			Button item = new Button(
					down, 
					down);
			item.setName("item_"+i);
			item.setBounds(305, 550-i*90, 144, 72);
			item.addListener(listener);
			addActor(item);
		}
	}
	
	/**
	 * 获得钻石
	 * money 价格
	 * order 订单号
	 */
	public void obtainDiamond(final int amount,final int money,final String order,final String title)
	{
		final Context context = AndroidLauncher.context;
		
		// The click arrives on the libGDX render thread, and Android dialogs must be shown from
		// the UI thread. This Handler is bound to the main looper, so handleMessage and the dialog
		// run there.
		Handler mainHandler = new Handler(context.getMainLooper())
		{
			
			@Override
			public void handleMessage(Message msg) 
			{
				
				AndroidLauncher.showConfirmWindow(
						context, 
						"购买",
						title,
						new AndroidLauncher.IConfirmDialog() 
						{
							
							@Override
							public void showDialog(DialogInterface dialog, int which) 
							{
								
								// The result callback is installed on the shared mListener just
								// before the order is placed, so it replaces any callback from an
								// earlier purchase.
								AndroidLauncher.mListener.setPayResult(new IAPListener.PayResult() 
								{
									
									@Override
									public void result(int resultCode) 
									{
										// 102 表示支付成功
										if(resultCode == 102)
										{
											// The stored count is read again rather than using the
											// cached field, so diamonds spent since the shop
											// opened are not overwritten when the pack is added.
											diamondAmount = Game.setting.getDiamondAmount();
											diamondAmount += amount;
											Game.setting.setDiamondAmount(diamondAmount);
										}
									}
								});
								AndroidLauncher.order(context, order, AndroidLauncher.mListener);
							}
						}
				);
			}
		};
		// The message's what value is not read; the message only triggers handleMessage on the
		// main thread.
		mainHandler.sendEmptyMessage(0);
	}
	
	/**
	 * 绘制
	 */
	@Override
	public void draw(Batch batch, float a) 
	{
		batch.draw(shadow, 0, 0, Game.width, Game.height);
		batch.draw(dialog_bg, 20, 100, 440, 600);
		batch.draw(title_bg, 17, 630, 446, 130);
		batch.draw(title_shop, 185, 695, 110, 54);
		int i;
		// The five row backgrounds are identical, so the loop order does not decide which
		// background sits behind which button.
		for(i=0;i<5;i++)
		{
			
			batch.draw(shop_item, 30, 190+i*90, 420, 76);
			
			batch.draw(diamond, 50, 200 + i*90, 48, 48);//宝石
			batch.draw(zengsong, 180, 195 + i*90, 60, 60);//赠送
		}
		
		// The buttons are drawn after the row backgrounds and before the text, so the labels sit
		// on top of the price buttons.
		super.draw(batch, a);
		white_font.getData().setScale(0.9f);
		black_font.getData().setScale(0.9f);
		for(i=0;i<5;i++)
		{
			// Text baselines sit at 600 - i*90, which is 50 above the matching item button's
			// bottom edge at 550 - i*90.
			white_font.draw(batch, ""+mai[i]+"个", 105, 600 - i*90);
			white_font.draw(batch, ""+song[i]+"个", 245, 600 - i*90);
			black_font.draw(batch, "￥:"+money[i]+"元", 325, 600 - i*90);
		}
		
		black_font.getData().setScale(0.7f);
		black_font.draw(batch, "持有:", 150, 170);
		batch.draw(diamond, 216, 140, 48, 40);
		
		black_font.draw(batch, ""+diamondAmount+"个", 300, 170);
		black_font.draw(batch, text_1, 120, 135);
	}
	
	/**
	 * 若被显示，
	 * 则更新钻石数量
	 */
	@Override
	protected void setParent(Group parent )
	{
		super.setParent(parent);
		
		// Adding the shop to a parent refreshes the shown count, so spending done elsewhere since
		// construction is reflected. Removal (a null parent) leaves the count unchanged.
		if(parent!=null)
		{
			diamondAmount = Game.setting.getDiamondAmount();
		}
	}
}
