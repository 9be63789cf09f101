/*
 * Stand-in for the phone's GL driver: a GL20 (libGDX) and GL10 (khronos) that draws nothing. It
 * hands out names for textures, buffers, shaders and programs, reports every shader compiled and
 * every program linked, and answers "OpenGL ES 2.0" for its version.
 */
package com.prineza.spm.cooguo.device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class StandInGL implements InvocationHandler {
	private int names;

	public static Object create() {
		return Proxy.newProxyInstance(StandInGL.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
				new StandInGL());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getDeclaringClass() == Object.class)
			return method.invoke(this, args);
		String name = method.getName();
		if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
			int pname = (Integer) args[1];
			boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
			((IntBuffer) args[2]).put(((IntBuffer) args[2]).position(), ok ? 1 : 0);
			return null;
		}
		if (name.equals("glGetString"))
			return "OpenGL ES 2.0";
		Class<?> type = method.getReturnType();
		if (type == int.class)
			return name.startsWith("glGen") || name.startsWith("glCreate") ? ++names : 0;
		if (type == boolean.class)
			return false;
		if (type == float.class)
			return 0f;
		if (type == String.class)
			return "";
		return null;
	}
}
