/*
 * Stands in for the app's class loader after ClassLoaderEngine.run(). For each lookup, when a
 * plugin loader exists, it instantiates the plugin's LoaderConfig and reads its getLoaderName()
 * list by reflection. A class is loaded from the plugin only if its name is in that list. Every
 * other name, and any failure, goes to the parent loader.
 */
package com.raltator.whlib.dynamic.engine;

import com.raltator.whlib.tools.LOG;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 自定义classLoader加载类
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class MyClassLoader extends ClassLoader {
	private static final String TAG = "ClassLoaderEngine";

	public MyClassLoader(ClassLoader parent) {
		super(parent);
	}

	@Override
	public Class<?> loadClass(String className)
			throws ClassNotFoundException {
		LOG.e(TAG, className);
		Class clsz = null;
		if (ClassLoaderEngine.CUSTOM_LOADER != null) {
			try {
				// The list is rebuilt from the plugin on every call, so a new CUSTOM_LOADER takes
				// effect on the next lookup.
				Class configCls = ClassLoaderEngine.CUSTOM_LOADER
						.loadClass("com.raltator.android.app.dynamic.engine.LoaderConfig");
				LoaderConfig loaderConfig = new LoaderConfig();
				if (null != configCls) {
					Object pluginConfig = configCls.newInstance();
					Method loaderNameMethod = configCls.getDeclaredMethod(
							"getLoaderName", new Class[] {});
					ArrayList<String> value = (ArrayList<String>) loaderNameMethod
							.invoke(pluginConfig, new Object[] {});
					loaderConfig.setLoaderName(value);
				}
				if (loaderConfig.getLoaderName().contains(className)) {
					clsz = ClassLoaderEngine.CUSTOM_LOADER.loadClass(className);
					if (null != clsz) {
						return clsz;
					}
				} else {// 如果不在指定的加载类名列表中，则使用系统加载器去加载
					return super.loadClass(className);
				}
			} catch (Exception exception) {
				LOG.e(TAG, ""+exception);
			}
		}
		return super.loadClass(className);
	}

}
