/*
 * Main menu screen, kept as a lazily built singleton: showScreen creates it once and hands it to
 * Game.screen, and exit drops the reference so the next showScreen builds a fresh one. Its
 * constructor fills static fields with every menu panel, so other classes reach the panels through
 * Menu. Only the background, buttons and fireworks go on the stage at first; the other panels are
 * added on demand.
 */
package com.prineza.spm.cooguo.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.prineza.spm.cooguo.AndroidLauncher;
import com.prineza.spm.cooguo.Game;
import com.prineza.spm.cooguo.GameScreen;

public class Menu extends GameScreen.MultiScreen {

    public static Menu screen;

    public static void showScreen() {
        if (screen == null) {
            screen = new Menu();
        }
        Game.screen.setScreen(screen);
    }

    public static void exit() {
        screen = null;
    }


    public static MenuBg bg;
    public static MenuButton button;
    public static MenuPresent present;
    public static MenuHelp help;
    public static MenuCdkey cdkey;
    public static MenuShop shop;
    public static MenuFirework firework;
    public static PopStarZengsong zengsong;

    private Menu() {
        bg = new MenuBg();
        button = new MenuButton();
        firework = new MenuFirework();
        help = new MenuHelp();
        cdkey = new MenuCdkey();
        shop = new MenuShop();
        present = new MenuPresent();
        zengsong = new PopStarZengsong();
        addActor(bg);
        addActor(button);
        addActor(firework);
        Game.player.playMusic(Game.assets.music_bgm);
    }


    @Override
    public void onBackPressed() {
        // A panel counts as open while it has a parent. The first open one found among help, code
        // entry and shop is closed; if none is open, an exit confirmation is shown.
        if (help.getParent() != null) {
            help.remove();
        } else if (cdkey.getParent() != null) {
            cdkey.remove();
        } else if (shop.getParent() != null) {
            shop.remove();
        } else {
            // The dialog is built through a Handler on the Android main looper because this method
            // runs on the render thread.
            new Handler(AndroidLauncher.context.getMainLooper()) {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    new AlertDialog.Builder(AndroidLauncher.context)
                            .setTitle("退出游戏")
                            .setMessage("是否退出游戏")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    Game.app.exit();
                                }
                            }).create().show();
                }
            }.sendEmptyMessage(0);
        }
    }
}
