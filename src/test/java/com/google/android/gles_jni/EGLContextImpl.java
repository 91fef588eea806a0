package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Test stand-in for the EGL context handle that EGL10's constants are made of; the device's
 * one opens the native GL library, which the JVM lacks.
 */
public class EGLContextImpl extends EGLContext {
	/**
	 * Holds the handle passed to the constructor.
	 */
	long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	@Override
	public GL getGL() {
		// The JVM has no GL, so anything asking this context for one gets null.
		return null;
	}
}
