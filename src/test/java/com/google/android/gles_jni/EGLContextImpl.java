package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Test-only replacement for the native EGL context handle behind EGL10.EGL_NO_CONTEXT.
 */
public class EGLContextImpl extends EGLContext {
	final long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	@Override
	public GL getGL() {
		// No GL exists under the test, so callers get null.
		return null;
	}
}
