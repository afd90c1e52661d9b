/*
 * Installs a downloaded plugin APK as a class source for the running app. instance() records the
 * patch path and expected hash and clears CUSTOM_LOADER. run() first reads the app's own loader
 * out of its base context by reflection, saves it in ORIGINAL_LOADER and puts a MyClassLoader in
 * its place; this swap happens once per process. It then copies the plugin into private storage,
 * checks the copy's SHA-1 and builds CUSTOM_LOADER over it. MyClassLoader reads both static
 * loaders on each lookup, so a failed load leaves CUSTOM_LOADER null and lookups fall back to the
 * original loader.
 */
package com.raltator.whlib.dynamic.engine;

import android.content.Context;

import com.raltator.whlib.App;
import com.raltator.whlib.tools.LOG;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import unnamed.PluginCache;

/**
 * 自定义加载器实现
 */
public class ClassLoaderEngine extends BaseEngine {
	private static ClassLoaderEngine instance;

	private static final String PLUGIN_NAME = "plugin.apk";

	private static final String TAG = "ClassLoaderEngine";

	/**
	 * Read by MyClassLoader on every lookup; while null, no class is taken from the plugin.
	 */
	public static ClassLoader CUSTOM_LOADER ; // 自定义加载器对象

	/**
	 * Set once in run(); its parent, not the loader itself, becomes the parent of CUSTOM_LOADER,
	 * so plugin classes do not resolve through the app's own classes.
	 */
	public static ClassLoader ORIGINAL_LOADER;//系统加载器

	private Context context;

	private String pluginPath; // 插件下载路径

	private String pluginHash; // 补丁的 SHA-1，加载前核对私有副本

	private ClassLoaderEngine(Context context) {
		this.context = context;
	}

	/**
	 * singleton , 返回当前引擎的唯一实例
	 */
	public static ClassLoaderEngine instance(String patchId, String hash, Context applicationContext) {
		if (instance == null) {
			// Only the application context is kept, so the singleton holds no activity.
			instance = new ClassLoaderEngine(applicationContext.getApplicationContext());
		}
		instance.pluginPath = LoaderConfig.PLUGIN_PATH+patchId+"/"+PLUGIN_NAME;
		instance.pluginHash = hash;
		// Cleared so a new patch is not served by the previous plugin's loader before run()
		// finishes.
		CUSTOM_LOADER = null;
		return instance;
	}

	/**
	 * 通过DexClassLoader重新加载新的插件apk
	 * 
	 * @param apkName
	 *            apk的文件名
	 * @param apkPath
	 *            apk的path路径
	 */
	private void startLoader(String apkName, String apkPath) {
		try {
			// 设置一个App缓存区
			File appCacheFile = context.getDir("plugin_temp", Context.MODE_PRIVATE);

			appCacheFile.mkdirs();
			// 插入的apk
			File plugApkFile = new File(appCacheFile, apkName);
							
			InputStream in=PluginCache.getInstance().openFileStream(apkPath);
			if(in!=null){
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(plugApkFile);
					byte data[] = new byte[255];
					int count;
					 
					while ((count = in.read(data)) > 0) {
						out.write(data, 0, count);
					}
				} finally {
					in.close();
					if (out != null) {
						out.close();
					}
				}
				// 外部存储上的文件在下载核对后可被替换，故核对复制到私有目录的副本
				if (!pluginHash.equals(PluginCache.getInstance().computeSha1(plugApkFile.getAbsolutePath()))) {
					throw new SecurityException("plugin hash mismatch");
				}
				// 读取私有存储空间
				File dexOutputDir = context.getDir("outdex", Context.MODE_PRIVATE);
				dexOutputDir.mkdir();
				// Reached only after the hash check passes; any exception in this method resets
				// CUSTOM_LOADER to null instead.
				CUSTOM_LOADER = new DexClassLoader(plugApkFile.getAbsolutePath(),
						dexOutputDir.getAbsolutePath(), null, ORIGINAL_LOADER.getParent());
			}
		} catch (Exception exception) {
			LOG.e(TAG, ""+exception);
			CUSTOM_LOADER = null;
		}
	}

	@Override
	public void init() {

	}

	@Override
	public void run() {
		try {
			// Later calls skip the swap and only reload the plugin into CUSTOM_LOADER.
			if (ORIGINAL_LOADER == null) {
				// 通过反射依次取得 mBase -> mPackageInfo -> mClassLoader
				Context baseContext = (Context) new FieldAccessor<>(App.getInstance(), "mBase").get();
				
				Object packageInfo = new FieldAccessor<>(baseContext, "mPackageInfo").get();
				
				FieldAccessor<ClassLoader> loaderField=new FieldAccessor<>(packageInfo,"mClassLoader");
				ORIGINAL_LOADER = loaderField.get();
				// 用自定义加载器替换系统加载器
				loaderField.set(new MyClassLoader(ORIGINAL_LOADER));
			}
			startLoader(PLUGIN_NAME, pluginPath);
		} catch (Exception e) {
			LOG.e(TAG, ""+e);
		}
	}

}
