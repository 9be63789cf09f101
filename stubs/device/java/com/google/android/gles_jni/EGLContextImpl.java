/*
 * Stand-in for the phone's EGL context, ahead of android-all on the test class path: EGL10 makes
 * one for EGL_NO_CONTEXT, and the real one loads the GL driver's natives. It carries no GL.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long context) {
		mEGLContext = context;
	}

	@Override
	public GL getGL() {
		return null;
	}
}
