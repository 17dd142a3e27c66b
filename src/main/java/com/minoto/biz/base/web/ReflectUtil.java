/*
 * Static reflection helpers that call a method or read a field on a class named by string. Any
 * exception, such as a missing class, missing member, access error or a throw from the invoked
 * method, is swallowed and returns null, so callers cannot tell failure from a real null result.
 * Method lookups use getDeclaredMethod and force access, which reaches private methods declared on
 * that exact class but not inherited ones. Field lookups use getField, which finds public fields,
 * inherited ones included.
 */
package com.minoto.biz.base.web;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {
    private static final String TAG = "ReflectUtil";

    public static Object invokeStaticMethod(String clazzName, String methodName, Class<?>[] argTypes, Object... args) {

        try {
            Class clazz = Class.forName(clazzName);
            if (clazz == null) {
                return null;
            }

            Method method = clazz.getDeclaredMethod(methodName, argTypes);
            if (method == null) {
                return null;
            }
            method.setAccessible(true);
            // A null receiver makes invoke treat the method as static.
            return method.invoke(null, args);
        } catch (Exception e) {

        }
        return null;
    }

    public static Object invokeMethod(String clazzName, String methodName, Object obj, Class<?>[] argTypes, Object... args) {
        // A null target returns null before any lookup.
        if (obj == null) {
            return null;
        }

        try {
            Class clazz = Class.forName(clazzName);
            if (clazz == null) {
                return null;
            }

            Method method = clazz.getDeclaredMethod(methodName, argTypes);
            if (method == null) {
                return null;
            }
            method.setAccessible(true);
            return method.invoke(obj, args);
        } catch (Exception e) {

        }
        return null;
    }




    public static final Object getStaticField(String clazzName, String fieldName) {
        try {
            Class clazz = Class.forName(clazzName);
            if (clazz == null) {
                return null;
            }
            Field field = clazz.getField(fieldName);
            if (field == null) {
                return null;
            }
            // For a static field the receiver argument is ignored, so any object works here.
            return field.get("");
        } catch (Exception e) {
        }
        return null;
    }

    public static final Object getField(String clazzName, Object obj, String fieldName) {
        if (obj == null) {
            return null;
        }
        try {
            Class clazz = Class.forName(clazzName);
            if (clazz == null) {
                return null;
            }
            Field field = clazz.getField(fieldName);
            if (field == null) {
                return null;
            }
            return field.get(obj);
        } catch (Exception e) {
        }
        return null;
    }

}
