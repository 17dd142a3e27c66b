/*
 * Connects callers to objects registered under string keys in a static map. Callers either fetch
 * an object raw or go through a dynamic proxy from callHandler, which looks the object up on every
 * call, so a proxy can exist before attach and follows any later re-registration. Methods resolved
 * by reflection are cached in a second static map shared by all proxies.
 */
package com.valrotor.live.sdkbridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 宿主调用插件 桥接
 */
public class CallHandle {

    private static Map<String, Object> sHostObjectMap = new HashMap<>();
    private static CallHandle INSTANCE;

    public static synchronized CallHandle ins() {
        if (INSTANCE == null) {
            INSTANCE = new CallHandle();
        }
        return INSTANCE;
    }

    /**
     * A second attach with the same key replaces the earlier object.
     */
    public static void attach(String key, Object impl) {
        sHostObjectMap.put(key, impl);
    }

    public static void detach(String key) {
        if (key == null) {
            return;
        }
        sHostObjectMap.remove(key);
    }

    public <T> T getCallImpl(Class<T> clazz) {
        return getCallImpl(clazz.getName());
    }

    /**
     * Unchecked cast, so a wrong type shows up as a ClassCastException at the caller's assignment;
     * an unknown key yields null.
     */
    public <T> T getCallImpl(String hostName) {
        return (T) sHostObjectMap.get(hostName);
    }

    public <T> T callHandler(final Class<T> service) {
        return callHandler(service, service.getName());
    }

    /**
     * The handle defaults to the interface's class name, matching getCallImpl(Class)
     * registrations.
     */
    public <T> T callHandler(final Class<T> service, final String handle) {
        ClassLoader serviceLoader = service.getClassLoader();
        return (T) Proxy.newProxyInstance(serviceLoader, new Class[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args)
                            throws Throwable {
                        Object host = sHostObjectMap.get(handle);
                        // Method.hashCode combines only the declaring class name and the method
                        // name, so overloads share a key. The checks below re-resolve whenever the
                        // cached entry is another overload or does not fit the current host.
                        Method hostMethod = sHostMethodMap.get(method.hashCode());
                        if (hostMethod == null || !hostMethod.getDeclaringClass().isInstance(host)
                                || !hostMethod.getName().equals(method.getName())
                                || !Arrays.equals(hostMethod.getParameterTypes(), method.getParameterTypes())) {
                            // getMethod finds public methods only, including inherited ones. The
                            // handle must have an object attached by now, because host is
                            // dereferenced here.
                            hostMethod = host.getClass().getMethod(method.getName(), method.getParameterTypes());
                            hostMethod.setAccessible(true);
                            sHostMethodMap.put(method.hashCode(), hostMethod);
                        }
                        Object receiver = (method.getModifiers() & Modifier.STATIC) > 0 ? null : host;
                        try {
                            return hostMethod.invoke(receiver, args);
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                            // Unwraps the reflection wrapper so callers receive the host method's
                            // own exception.
                            throw e.getTargetException();
                        }
                    }
                });
    }

    private static Map<Integer, Method> sHostMethodMap = new HashMap<>();


}
