package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * The test host has no EGL (the platform's class is native and Robolectric cannot load it: it
 * comes in through javax.microedition.khronos.egl, outside the sandbox). This one, first on the
 * test class path, is a display that does not initialise and has no configs, so EffectManager
 * keeps its fallback texture size.
 */
public class EGLImpl implements EGL10 {
	public boolean eglChooseConfig(EGLDisplay d, int[] a, EGLConfig[] c, int s, int[] n) { return false; }
	public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return false; }
	public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return EGL_NO_CONTEXT; }
	public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return EGL_NO_SURFACE; }
	public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return EGL_NO_SURFACE; }
	public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return EGL_NO_SURFACE; }
	public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return false; }
	public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return false; }
	public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int a, int[] v) { return false; }
	public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int s, int[] n) { return false; }
	public EGLContext eglGetCurrentContext() { return EGL_NO_CONTEXT; }
	public EGLDisplay eglGetCurrentDisplay() { return EGL_NO_DISPLAY; }
	public EGLSurface eglGetCurrentSurface(int r) { return EGL_NO_SURFACE; }
	public EGLDisplay eglGetDisplay(Object d) { return EGL_NO_DISPLAY; }
	public int eglGetError() { return EGL_NOT_INITIALIZED; }
	public boolean eglInitialize(EGLDisplay d, int[] v) { return false; }
	public boolean eglMakeCurrent(EGLDisplay d, EGLSurface w, EGLSurface r, EGLContext c) { return false; }
	public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return false; }
	public String eglQueryString(EGLDisplay d, int n) { return null; }
	public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return false; }
	public boolean eglReleaseThread() { return true; }
	public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return false; }
	public boolean eglTerminate(EGLDisplay d) { return true; }
	public boolean eglWaitGL() { return true; }
	public boolean eglWaitNative(int e, Object b) { return true; }
}
