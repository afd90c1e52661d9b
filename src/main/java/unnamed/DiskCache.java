/*
 * Two-level object cache: values go into the shared memory cache as soft references and are also
 * serialized to one file per key in the app's disk cache directory, and reads try memory before
 * the file. recentFiles orders tracked paths from least to most recently used and is shared with
 * the cleaner thread, so each change is made under the static lock.
 */
package unnamed;

import com.raltator.whlib.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.LinkedList;
import java.util.regex.Pattern;

class DiskCache extends CacheManager {

	final static Object lock = new Object();


	private File cacheDir;

	LinkedList<String> recentFiles = new LinkedList<String>();

	private final Pattern unsafeCharsPattern = Pattern
			.compile(":|/|\\$|\\?|=|\\!|\\*|%|#|@|\\(|\\)|\\+|,|\\{|\\}");

	{
		// Runs when CacheManager creates its single DiskCache; the daemon flag keeps the cleaner
		// from holding the process open.
		cacheDir = App.getInstance().getDiskCacheDir();
		Thread cleaner = new DiskCacheCleaner(this, cacheDir);
		cleaner.setDaemon(true);
		cleaner.start();
	}

	/**
	 * 将文件名中不安全的字符替换为下划线
	 */
	private String toSafeFileName(String unsafeName) {
		// For example "a:b/c?d" becomes "a_b_c_d"; keys differing only in these characters share
		// one file.
		return unsafeCharsPattern.matcher(unsafeName).replaceAll("_");
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T get(String key) {
		T result = memoryCache.get(key);
		if (result != null) {
			return result;
		}

		// A value found on disk is returned but not copied back into the memory cache.
		File file = new File(cacheDir, toSafeFileName(key));

		if (file.exists()) {
			FileInputStream fis = null;
			ObjectInputStream ois = null;

			try {
				fis = new FileInputStream(file);
				ois = new ObjectInputStream(fis);

				result = (T) ois.readObject();
				/*
				 * 文件读取后，移到最近使用列表末尾
				 */
				final String path = file.getAbsolutePath();
				synchronized (lock) {
					recentFiles.remove(path);
					recentFiles.addLast(path);
				}
			} catch (FileNotFoundException e) {
				result = null;
			} catch (StreamCorruptedException e) {
				// An unreadable stream deletes the file so later gets miss cleanly; a missing
				// class keeps the file.
				remove(key);
				result = null;
			} catch (IOException e) {
				remove(key);
				result = null;
			} catch (ClassNotFoundException e) {
				result = null;
			} finally {
				if (ois != null) {
					try {
						ois.close();
					} catch (IOException e) {
					}
				}

				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
					}
				}
			}
		}

		return result;
	}

	/**
	 * 存入内存缓存，并序列化写入缓存目录（最近使用列表末尾）
	 */
	@Override
	public void put(String key, Object value) {
		// The memory entry stays even when the disk write fails and the file is deleted.
		memoryCache.put(key, value);
		File file = new File(cacheDir, toSafeFileName(key));
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(new FileOutputStream(file));
			oos.writeObject(value);
			synchronized (lock) {
				recentFiles.remove(file.getAbsolutePath());
				recentFiles.addLast(file.getAbsolutePath());
			}
		} catch (IOException e) {
			file.delete();
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Only the file and its list entry are dropped; a memory cache entry for the key survives.
	 */
	public void remove(String key) {
		File rmFile = new File(cacheDir, toSafeFileName(key));

		if (rmFile.exists()) {
			if (!rmFile.delete()) {
				rmFile.deleteOnExit();
			}
			/*
			 * 从recentFile 中删除
			 */
			synchronized (lock) {
				recentFiles.remove(rmFile.getAbsolutePath());
			}
		}
	}

}
