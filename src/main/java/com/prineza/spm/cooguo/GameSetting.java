/*
 * Wraps a libGDX Preferences store named "setting" that holds the sound choice, scores, diamond
 * count, level and board state, and flushes each write at once. The constructor seeds defaults on
 * the first run, then applies the stored sound choice to Game.player, so Game.player must exist
 * before create is called.
 */
package com.prineza.spm.cooguo;

import com.badlogic.gdx.Preferences;

public class GameSetting {

    public static GameSetting create() {
        return new GameSetting();
    }

    private String preferencesName = "setting";
    private Preferences preferences;

    private GameSetting() {
        preferences = Game.app.getPreferences(preferencesName);
        // On first run the diamond count starts at 20 and sound is switched on; otherwise missing
        // keys read as false or 0 from Preferences.
        if (isFirstRun()) {
            setDiamondAmount(20);
            setPlayerEnabled(true);
        }
        if (isPlayerEnabled()) {
            Game.player.setEnabled(true);
        } else {
            Game.player.setEnabled(false);
        }
    }

    /**
     * Has a side effect: every call stores FirstRun as true. Only the first call on a fresh store
     * returns true, and every later call returns false, including a second call in the same run.
     */
    public boolean isFirstRun() {
        boolean first = preferences.getBoolean("FirstRun");
        preferences.putBoolean("FirstRun", true);
        preferences.flush();
        return !first;
    }

    public void setPlayerEnabled(boolean enabled) {
        preferences.putBoolean("PlayerEnabled", enabled);
        preferences.flush();
    }

    public boolean isPlayerEnabled() {
        return preferences.getBoolean("PlayerEnabled");
    }

    public void saveBestScore(long score) {
        preferences.putLong("BestScore", score);
        preferences.flush();
    }

    public long getBestScore() {
        return preferences.getLong("BestScore");
    }

    public void saveLastScore(long score) {
        preferences.putLong("LastScore", score);
        preferences.flush();
    }

    public long getLastScore() {
        return preferences.getLong("LastScore");
    }

    public void setDiamondAmount(long amount) {
        preferences.putLong("DiamondAmount", amount);
        preferences.flush();
    }

    public void fadePresent() {
        preferences.putBoolean("fadePresent", true);
        preferences.flush();
    }

    /**
     * Reads true until fadePresent has been called once, because an unset key reads as false.
     */
    public boolean showPresent() {
        return !preferences.getBoolean("fadePresent");
    }

    public long getDiamondAmount() {
        return preferences.getLong("DiamondAmount");
    }

    public int getSaveLevel() {
        return preferences.getInteger("Level");
    }

    public void saveLevel(int level) {
        preferences.putInteger("Level", level);
        preferences.flush();
    }

    public void saveScore(long score) {
        preferences.putLong("Score", score);
        preferences.flush();
    }

    public long getSaveScore() {
        return preferences.getLong("Score");
    }

    public void saveStarGrid(String starGridData) {
        preferences.putString("StarGrid", starGridData);
        preferences.flush();
    }

    public String getSaveStarGrid() {
        return preferences.getString("StarGrid");
    }

    public boolean starGridAlive() {
        return preferences.getBoolean("StarGridAlive");
    }

    public void setStarGridAlive(boolean set) {
        preferences.putBoolean("StarGridAlive", set);
        preferences.flush();
    }
}
