package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Test-only replacement: EGL is native-only under Robolectric. getEGL answers with an EGL10 that
 * reports one matching config and does nothing else, so libGDX's GL check passes.
 */
public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
				// Argument 4 is num_config, and setting it to 1 reports one config.
				if (method.getName().equals("eglChooseConfig") && args[4] instanceof int[]) ((int[]) args[4])[0] = 1;
				Class<?> type = method.getReturnType();
				// Every other call succeeds, answering true, 0 or null.
				if (type == boolean.class) return true;
				if (type == int.class) return 0;
				return null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
