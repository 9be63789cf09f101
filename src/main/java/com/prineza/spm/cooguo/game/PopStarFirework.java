/*
 * Plays celebratory fireworks: callers queue a count with add, and act releases one firework every
 * 0.6 seconds at a random spot near the top of the screen, with a random color and sound. Each
 * color has its own particle pool. draw advances and renders the live effects and drops the
 * finished ones from the list.
 */
package com.prineza.spm.cooguo.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.prineza.spm.cooguo.Game;

/**
 * 
 * ================================================ 
 * 描述：消灭星星游戏的烟花表现 
 * ================================================
 */
public class PopStarFirework extends Actor
{
	/**
	 * Starts at 0.6 and keeps growing while nothing is queued, so the first queued firework fires
	 * on the next act without waiting.
	 */
	private float duration = 0.6f;
	private int waitShowSum = 0;

	private ParticleEffect effect_blue;
	private ParticleEffect effect_green;
	private ParticleEffect effect_purple;
	private ParticleEffect effect_red;
	private ParticleEffect effect_yellow;
	
	private ParticleEffectPool effectPool_blue;
	private ParticleEffectPool effectPool_green;
	private ParticleEffectPool effectPool_purple;
	private ParticleEffectPool effectPool_red;
	private ParticleEffectPool effectPool_yellow;
	

	/**
	 * 构造器 
	 */
	public PopStarFirework()
	{
		this.setBounds(0, 0, 0, 0);

		effect_blue = new ParticleEffect();
		effect_green = new ParticleEffect();
		effect_purple = new ParticleEffect();
		effect_red = new ParticleEffect();
		effect_yellow = new ParticleEffect();

		effect_blue.load(Game.files.internal("particle/firework_blue"),Game.files.internal("particle"));
		effect_green.load(Game.files.internal("particle/firework_green"),Game.files.internal("particle"));
		effect_purple.load(Game.files.internal("particle/firework_purple"),Game.files.internal("particle"));
		effect_red.load(Game.files.internal("particle/firework_red"),Game.files.internal("particle"));
		effect_yellow.load(Game.files.internal("particle/firework_yellow"),Game.files.internal("particle"));

		// Each pool starts with one free effect and keeps at most 5 free ones.
		effectPool_blue = new ParticleEffectPool(effect_blue, 1, 5);
		effectPool_green = new ParticleEffectPool(effect_green, 1, 5);
		effectPool_purple = new ParticleEffectPool(effect_purple, 1, 5);
		effectPool_red = new ParticleEffectPool(effect_red, 1, 5);
		effectPool_yellow = new ParticleEffectPool(effect_yellow, 1, 5);
	}
	
	/**
	 * 正在播放的烟花
	 */
	private SnapshotArray<PooledEffect> particleChildren = new SnapshotArray<PooledEffect>(true, 4, PooledEffect.class);
	
	/**
	 * 增加待播放的烟花数量
	 */
	public void add(int sum)
	{
		waitShowSum += sum;
	}

	/**
	 * 在随机位置显示一个烟花
	 */
	private void showRandomParticleEffect()
	{
		PooledEffect pooledEffect = randomParticleEffectColor();
		// These are integer ranges with inclusive bounds, so x is in 40..440 and y is in 570..760.
		float x = MathUtils.random(40, 440);
		float y = MathUtils.random(570, 760);
		pooledEffect.setPosition(x, y);
		particleChildren.add(pooledEffect);
	}

	/**
	 * 随机颜色取出一个烟花
	 */
	private PooledEffect randomParticleEffectColor()
	{
		PooledEffect result;
		
		// The value is always in 1..5, so the default branch is never taken.
		int color = MathUtils.random(1, 5);

		switch (color)
		{
		case 1:
			result = effectPool_blue.obtain();
			break;
		case 2:
			result = effectPool_green.obtain();
			break;
		case 3:
			result = effectPool_purple.obtain();
			break;
		case 4:
			result = effectPool_red.obtain();
			break;
		case 5:
			result = effectPool_yellow.obtain();
			break;
		default:
			result = effectPool_blue.obtain();
			break;
		}
		return result;
	}

	/**
	 * 绘制并移除已结束的烟花
	 */
	@Override
	public void draw(Batch batch, float a)
	{
		PooledEffect[] pooledEffects = particleChildren.begin();
		for (int i = 0, n = particleChildren.size; i < n; i++)
		{
			PooledEffect pooledEffect = pooledEffects[i];
			// Effects advance by the frame's graphics delta here, not in act.
			pooledEffect.draw(batch, Game.graphics.getDeltaTime());
			if (pooledEffect.isComplete())
			{
				particleChildren.removeValue(pooledEffect, true);
			}
		}
		particleChildren.end();
	}
	
	/**
	 * 每隔0.6秒放出一个待播放的烟花
	 */
	@Override
	public void act(float delta) 
	{
		super.act(delta);

		duration += delta;
		if (duration >= 0.6f && waitShowSum > 0)
		{
			showRandomParticleEffect();
			randomPlaySound();
			// The timer is reset to zero rather than reduced by 0.6, so the gap between fireworks
			// is at least 0.6 seconds. For example, add(3) gives fireworks at about 0, 0.6 and 1.2
			// seconds.
			duration = 0;
			waitShowSum--;
		}
	}

	/**
	 * 随机播放烟花音效
	 */
	private void randomPlaySound()
	{
		int sound = MathUtils.random(1, 3);

		switch (sound)
		{
		case 1:
			Game.player.playSound(Game.assets.sound_fireworks_01);
			break;
		case 2:
			Game.player.playSound(Game.assets.sound_fireworks_02);
			break;
		case 3:
			Game.player.playSound(Game.assets.sound_fireworks_03);
			break;
		}
	}
}
