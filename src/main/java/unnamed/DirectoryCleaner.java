/*
 * When run, deletes each entry from one listing of dir.
 */
package unnamed;

import java.io.File;

/**
 * 清空目录下的文件
 */
public class DirectoryCleaner implements Runnable {
	final String dir;
	public DirectoryCleaner(String dir) {
		this.dir = dir;
	}
	@Override
	public void run() {
		File[] files = new File(dir).listFiles();
		// listFiles gives null for a missing, non-directory or unreadable path, leaving nothing to
		// delete.
		if (files == null) {
			return;
		}
		for (File file : files) {
			file.delete();
		}
	}
}
