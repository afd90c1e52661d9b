/*
 * Holds the plugin storage paths and a list of class names. MyClassLoader fills an instance from
 * the plugin's own copy of this class and loads through the plugin only the names found in that
 * list.
 */
package com.raltator.whlib.dynamic.engine;

import android.os.Environment;

import java.util.ArrayList;

/**
 * 加载器配置类
 */
public class LoaderConfig {

	public final static String PLUGIN_ROOT_PATH = Environment
			.getExternalStorageDirectory()
			+ "/Android/data/com.raltator.mobile.app/plugin/"; 
    
	public final static String PLUGIN_PATH = Environment
			.getExternalStorageDirectory()
			+ "/Android/data/com.raltator.android.app/plugin/1.1.6/";

	private ArrayList<String> loaderName;

	/**
	 * @return the loaderName
	 */
	public ArrayList<String> getLoaderName() {
		// Lazily creates an empty list so callers never get null; a null passed to setLoaderName
		// is replaced on the next get.
		if (loaderName == null) {
			loaderName = new ArrayList<String>();
		}
		return loaderName;
	}

	/**
	 * @param loaderName
	 *            the loaderName to set
	 */
	public void setLoaderName(ArrayList<String> loaderName) {
		this.loaderName = loaderName;
	}
}
