/*
 * Finds a named field on the target's class or the nearest superclass that declares it, makes it
 * accessible once, then reads or writes that field on the same target object.
 */
package com.raltator.whlib.dynamic.engine;

import java.lang.reflect.Field;

/**
 * 通过反射读写对象的（私有）字段，字段可声明在父类中
 */
public class FieldAccessor<T> {

	private Object target;
	private Field field;

	public FieldAccessor(Object target, String fieldName) throws NoSuchFieldException {
		this.target = target;
		Class<?> c = target.getClass();
		// The search runs upward from the runtime class, so a subclass field hides a same-named
		// field in a parent.
		while (field == null) {
			try {
				field = c.getDeclaredField(fieldName);
			} catch (NoSuchFieldException e) {
				// 到 Object 仍未找到时抛出
				c = c.getSuperclass();
				if (c == null) {
					// After Object has been searched, the last NoSuchFieldException is rethrown to
					// the constructor's caller.
					throw e;
				}
			}
		}
		field.setAccessible(true);
	}

	@SuppressWarnings("unchecked")
	public T get() throws IllegalAccessException {
		// The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
		// uses the value.
		return (T) field.get(target);
	}

	public void set(T value) throws IllegalAccessException {
		field.set(target, value);
	}
}
