/*
 * Plays background music and sound effects under one enabled switch and separate music and sound
 * volumes. At most one Music is tracked at a time. pause, resume, stopMusic and dispose act only
 * on that one, and none of them frees it.
 */
package com.prineza.spm.cooguo;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;

public class GamePlayer implements Disposable {
	private Music playingMusic;
	private float soundVolume=1;
	private float musicVolume=1;
	private boolean enabled=true;
	
	public static GamePlayer create(){
		return new GamePlayer();
	}
	
	private GamePlayer(){
		
	}
	
	public boolean isEnabled(){
		return enabled;
	}
	
	public void setEnabled(boolean enabled){
		this.enabled=enabled;
	}
	
	public void playMusic(Music music){
		// Passing the tracked Music again only restarts it if it is not playing. A different Music
		// stops the old track first, then plays the new one looping at musicVolume. Turning
		// enabled off later does not stop music that is already playing.
		if (enabled && Game.exist(music)) {
			if (playingMusic==music) {
				if(!playingMusic.isPlaying())
					playingMusic.play();
			} else {
				stopMusic();
				playingMusic=music;
				playingMusic.setLooping(true);
				playingMusic.setVolume(musicVolume);
				playingMusic.play();
			}
		}
	}
	
	public void stopMusic(){
		if(Game.exist(playingMusic)){
			playingMusic.stop();
			playingMusic=null;
		}
	}
	
	public void pause(){
		if(Game.exist(playingMusic))
			playingMusic.pause();
	}
	
	public void resume(){
		if(Game.exist(playingMusic) && !playingMusic.isPlaying())
			playingMusic.play();
	}
	
	public void playSound(Sound sound){
		if (enabled)
			sound.play(soundVolume);
	}
	
	public void setSoundVolume(float volume) {
		this.soundVolume = volume;
	}
	
	public void setMusicVolume(float volume){
		this.musicVolume=volume;
		if(Game.exist(playingMusic))
			playingMusic.setVolume(volume);
	}

	@Override
	public void dispose() {
		if(Game.exist(playingMusic)){
			playingMusic.stop();
			playingMusic=null;
		}
	}
}
