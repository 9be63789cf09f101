/*
 * Runs a looping fireworks show on a menu. Each time act has added up 0.8 seconds or more, it
 * takes a randomly coloured effect from one of five pools, places it at a random point and plays
 * one of three sounds. Each draw call then advances and renders every live effect and drops the
 * ones that are complete. The list of live effects is filled by act and emptied by draw.
 */
package com.prineza.spm.cooguo.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.prineza.spm.cooguo.Game;

public class MenuFirework extends Actor {

    /**
     * Ordered list of the effects now on screen, starting with room for 4. It is a SnapshotArray
     * so draw can remove finished effects while it loops over them.
     */
    private SnapshotArray<ParticleEffectPool.PooledEffect> particleChildren = new SnapshotArray<ParticleEffectPool.PooledEffect>(true, 4, ParticleEffectPool.PooledEffect.class);

    /**
     * Seconds since the last burst. It starts at the 0.8 threshold, so the first act call fires a
     * burst at once.
     */
    private float duration = 0.8F;

    private ParticleEffect effect_blue;
    private ParticleEffect effect_green;
    private ParticleEffect effect_purple;
    private ParticleEffect effect_red;
    private ParticleEffect effect_yellow;

    /**
     * Each pool hands out copies of its template effect. Capacity starts at 1 and at most 5 free
     * copies are kept; obtain creates a new copy when the pool is empty.
     */
    private ParticleEffectPool effectPool_blue;
    private ParticleEffectPool effectPool_green;
    private ParticleEffectPool effectPool_purple;
    private ParticleEffectPool effectPool_red;
    private ParticleEffectPool effectPool_yellow;

    public MenuFirework() {
        // With zero width and height, Actor.hit never matches, so this actor takes no touches. The
        // effects draw at their own absolute positions, not relative to this actor.
        setBounds(0, 0, 0, 0);
        effect_blue = new ParticleEffect();
        effect_green = new ParticleEffect();
        effect_purple = new ParticleEffect();
        effect_red = new ParticleEffect();
        effect_yellow = new ParticleEffect();
        // The second handle is the folder where the images named inside each effect file are
        // looked up.
        effect_blue.load(Game.files.internal("particle/firework_blue"), Game.files.internal("particle"));
        effect_green.load(Game.files.internal("particle/firework_green"), Game.files.internal("particle"));
        effect_purple.load(Game.files.internal("particle/firework_purple"), Game.files.internal("particle"));
        effect_red.load(Game.files.internal("particle/firework_red"), Game.files.internal("particle"));
        effect_yellow.load(Game.files.internal("particle/firework_yellow"), Game.files.internal("particle"));
        effectPool_blue = new ParticleEffectPool(effect_blue, 1, 5);
        effectPool_green = new ParticleEffectPool(effect_green, 1, 5);
        effectPool_purple = new ParticleEffectPool(effect_purple, 1, 5);
        effectPool_red = new ParticleEffectPool(effect_red, 1, 5);
        effectPool_yellow = new ParticleEffectPool(effect_yellow, 1, 5);
    }

    private void showRandomParticleEffect() {
        ParticleEffectPool.PooledEffect particle_effect = randomParticleEffectColor();
        // Integer bounds are inclusive, so x falls in 40..440 and y in 570..760, both in stage
        // units.
        float particle_x = MathUtils.random(40, 440);
        float particle_y = MathUtils.random(570, 760);
        particle_effect.setPosition(particle_x, particle_y);
        particleChildren.add(particle_effect);
    }

    private ParticleEffectPool.PooledEffect randomParticleEffectColor() {
        ParticleEffectPool.PooledEffect effect;
        // Both ends are inclusive, so each of the five colours is chosen one time in five.
        switch (MathUtils.random(1, 5)) {
            case 1:
                effect = effectPool_blue.obtain();
                break;
            case 2:
                effect = effectPool_green.obtain();
                break;
            case 3:
                effect = effectPool_purple.obtain();
                break;
            case 4:
                effect = effectPool_red.obtain();
                break;
            case 5:
                effect = effectPool_yellow.obtain();
                break;
            default:
                effect = effectPool_blue.obtain();
                break;
        }
        return effect;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        ParticleEffectPool.PooledEffect[] effects = particleChildren.begin();
        // n is read once, before the loop. begin() returns a snapshot, so removing an item does
        // not shift the elements this loop still has to visit.
        int n = particleChildren.size;
        for (int i = 0; i < n; i++) {
            ParticleEffectPool.PooledEffect effect = effects[i];
            // draw with a delta both updates and renders the effect. It uses the frame's graphics
            // delta, not the delta passed to act.
            effect.draw(batch, Game.graphics.getDeltaTime());
            if (effect.isComplete()) {
                particleChildren.removeValue(effect, true);
            }
        }
        particleChildren.end();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        duration += delta;
        // For example, 0.8 + 0.016 = 0.816 meets the threshold, and duration resets to 0. After
        // that, about 50 frames at 0.016 s pass before the next burst.
        if (duration >= 0.8F) {
            showRandomParticleEffect();
            randomPlaySound();
            duration = 0F;
        }
    }

    private void randomPlaySound() {
        // Random bounds are inclusive, so each of the three firework sounds is equally likely.
        switch (MathUtils.random(1, 3)) {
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
