package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Test stand-in for the device's EGL entry point, which the JVM lacks (its native library is
 * not there): the EGL it hands out has no display and no configs, so
 * EffectManager.detectMaxTextureSize keeps its default texture cap.
 */
public abstract class EGLContext {
	/**
	 * A new proxy on each call; every EGL10 method answers through NoDisplayHandler, so no display
	 * or config is ever found.
	 */
	public static EGL getEGL() {
		return (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class[] { EGL10.class }, new NoDisplayHandler());
	}

	public abstract GL getGL();
}
