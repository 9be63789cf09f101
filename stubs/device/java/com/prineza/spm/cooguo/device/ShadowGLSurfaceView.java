/*
 * Stand-in for the phone's screen. Instead of Android's GL thread, which waits for a surface that
 * a JVM never gets, its own render thread calls the renderer once the view is attached to the
 * activity's window: onSurfaceCreated and onSurfaceChanged(gl, 480, 800) once, then onDrawFrame
 * about 60 times a second until the activity is destroyed, running the events queued to the view
 * before each frame. The GL is StandInGL.
 */
package com.prineza.spm.cooguo.device;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.opengles.GL10;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {
	public static final int width = 480;
	public static final int height = 800;

	@RealObject
	private GLSurfaceView view;
	private final ConcurrentLinkedQueue<Runnable> events = new ConcurrentLinkedQueue<Runnable>();
	private Thread thread;
	private volatile Throwable failure;

	@Implementation
	protected void setRenderer(final GLSurfaceView.Renderer renderer) {
		final Activity activity = (Activity) view.getContext();
		final GL10 gl = (GL10) StandInGL.create();
		if (renderer instanceof AndroidGraphics)
			((AndroidGraphics) renderer).setGL20((GL20) gl);
		thread = new Thread("render") {
			@Override
			public void run() {
				try {
					// the surface is there once the activity's window shows the view, never if it is
					// destroyed first
					while (!view.isAttachedToWindow()) {
						if (activity.isDestroyed())
							return;
						Thread.sleep(5);
					}
					renderer.onSurfaceCreated(gl, null);
					renderer.onSurfaceChanged(gl, width, height);
					while (!activity.isDestroyed()) {
						for (Runnable event; (event = events.poll()) != null;)
							event.run();
						renderer.onDrawFrame(gl);
						Thread.sleep(16);
					}
				} catch (Throwable t) {
					failure = t;
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	@Implementation
	protected void queueEvent(Runnable event) {
		events.add(event);
	}

	@Implementation
	protected void setRenderMode(int renderMode) {
	}

	@Implementation
	protected void requestRender() {
	}

	@Implementation
	protected void onPause() {
	}

	@Implementation
	protected void onResume() {
	}

	/** The error that stopped the render thread, or null while it runs. */
	public Throwable failure() {
		return failure;
	}

	/** Waits for the render thread to end, after the activity is destroyed. */
	public void join() {
		try {
			thread.join(5000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
