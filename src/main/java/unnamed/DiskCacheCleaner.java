/*
 * Every two minutes, deletes cache files last modified an hour or more ago (reads do not count),
 * then, if the rest total at least 2 MiB, deletes the least recently used half of the paths in
 * DiskCache.recentFiles. The loop stops only when listing the directory fails.
 */
package unnamed;

import java.io.File;
import java.util.Date;
import java.util.LinkedList;

class DiskCacheCleaner extends Thread {

	final File dir;

	final DiskCache cache;

	DiskCacheCleaner(DiskCache cache, File dir) {
		this.cache = cache;
		this.dir = dir;
	}

	@Override
	public void run() {
		while (true) {

			File[] files = dir.listFiles();
			if (files == null) {
				break;
			}

			/**
			 * 缓存过期时间， 1小时
			 */
			long cacheExpiredInterval = 1000 * 60 * 60;

			Date now = new Date();

			for (int i = files.length - 1; i >= 0; i--) {
				File logFile = files[i];

				/**
				 * 最后一次修改已经大于 1小时， 则删除该文件
				 */
				if (now.getTime() - logFile.lastModified() >= cacheExpiredInterval) {
					if (!logFile.delete()) {
						logFile.deleteOnExit();
					}

					/*
					 * 从recentFile 中删除
					 */
					synchronized (DiskCache.lock) {
						cache.recentFiles.remove(logFile.getAbsolutePath());
					}
				}
			}

			/**
			 * 2M限额控制
			 */
			File[] leftFiles = dir.listFiles();
			if (leftFiles == null) {
				break;
			}

			int maxSize = 1024 * 1024 * 2;
			long leftFileSize = 0;
			for (int i = 0; i < leftFiles.length; i++) {
				leftFileSize += leftFiles[i].length();
			}

			if (leftFileSize >= maxSize) {
				/**
				 * 删除最早使用的一半文件
				 */
				final LinkedList<String> list = cache.recentFiles;

				// Half is fixed before the loop, so concurrent removals are caught by the empty
				// check; 7 tracked paths give 3 deletions.
				int half = list.size() / 2;

				for (int idx = 0; idx < half; idx++) {
					// The head is taken under the lock, so get and remove can't change it in between.
					File file;
					synchronized (DiskCache.lock) {
						if (list.isEmpty()) {
							break;
						}
						file = new File(list.removeFirst());
					}
					if (!file.delete()) {
						file.deleteOnExit();
					}
				}
			}

			try {
				Thread.sleep(1000 * 60 * 2);
			} catch (InterruptedException e) {
			}
		}
	}
}
