package javax.microedition.khronos.egl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Answers every EGL10 call as a device without a display would: false, or null.
 */
class NoDisplayHandler implements InvocationHandler {
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		// An EGL10 call returning int, such as eglGetError, gets null here, which the proxy turns
		// into a NullPointerException.
		return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
	}
}
