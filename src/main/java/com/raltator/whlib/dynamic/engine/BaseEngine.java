/*
 * Abstract base for loading engines; subclasses supply init and run, and no call order is enforced
 * here.
 */
package com.raltator.whlib.dynamic.engine;

/**
 * 加载引擎基类
 */
public abstract class BaseEngine {

	public abstract void init();

	public abstract void run();
}
