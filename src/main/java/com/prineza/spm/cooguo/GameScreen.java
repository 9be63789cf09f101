/*
 * Holds the one active scene2d screen and runs it each frame. setScreen swaps screens and moves
 * input routing to the new screen's stage. render clears the frame, steps and draws that stage,
 * then forwards to the screen. Pause, resume, resize and dispose go to the current screen when one
 * is set. A back request is stored as a flag and handled on the next render call. MultiScreen is
 * the base each screen extends, and each one owns a Stage with a fixed logical size.
 */
package com.prineza.spm.cooguo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

public class GameScreen {

    public static class MultiScreen extends ScreenAdapter {
        private Stage stage;

        public MultiScreen() {
            // Scaling.stretch maps the fixed Game.width by Game.height coordinate space onto any
            // window size without letterboxing, so actor positions elsewhere are given in these
            // logical units.
            stage = new Stage(new ScalingViewport(Scaling.stretch, Game.width, Game.height, new OrthographicCamera()));
        }

        public Stage getStage() {
            return stage;
        }

        public void clearActors() {
            stage.getRoot().clear();
        }

        public void addActor(Actor actor) {
            stage.addActor(actor);
        }

        public void addAction(Action action) {
            stage.addAction(action);
        }

        /**
         * Does nothing by default; subclasses override it to react to the back key, which
         * GameScreen.render calls on the render thread.
         */
        public void onBackPressed() {

        }
    }

    public static GameScreen create() {
        return new GameScreen();
    }

    private MultiScreen screen;
    private boolean pause;

    private GameScreen() {
    }

    public void setScreen(MultiScreen screen) {
        // The outgoing screen is hidden and loses input before the swap. The incoming one is
        // unpaused, shown, sized to the current window and given input, in that order.
        if (Game.exist(this.screen)) {
            this.screen.hide();
            Game.input.setInputProcessor(null);
        }
        this.screen = screen;
        if (Game.exist(this.screen)) {
            pause = false;
            this.screen.show();
            this.screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            Game.input.setInputProcessor(this.screen.getStage());
        }
    }

    public void render() {
        Game.gl.glClearColor(0, 0, 0, 0);
        Game.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (Game.exist(screen)) {
            // While paused the stage stops acting, so its actions freeze, but it is still drawn.
            if (!pause) {
                screen.getStage().act(Gdx.graphics.getDeltaTime());
            }
            screen.getStage().draw();
            screen.render(Gdx.graphics.getDeltaTime());
        }

        // The back request is handled here, on the render thread between frames, and the flag is
        // cleared after one handling, or dropped while no screen is set.
        if (backPressed) {
            if (Game.exist(screen))
                screen.onBackPressed();
            backPressed = false;
        }
    }

    public void pause() {
        if (Game.exist(screen)) {
            screen.pause();
        }
    }

    public void resume() {
        if (Game.exist(screen)) {
            screen.resume();
        }
    }

    public void resize(int width, int height) {
        if (Game.exist(screen)) {
            screen.resize(width, height);
        }
    }

    public void dispose() {
        if (Game.exist(screen)) {
            screen.hide();
            screen.getStage().dispose();
            screen.dispose();
            screen = null;
        }
    }

    public Screen getScreen() {
        return screen;
    }

    public void setPause(boolean paused) {
        this.pause = paused;
    }

    private boolean backPressed;

    public void onBackPressed() {
        backPressed = true;
    }

}
