package unnamed;

public abstract class CacheManager {

	/**
	 * Both caches are created during class initialization. Creating DiskCache starts its cleaner
	 * thread and needs App.getInstance() to be available.
	 */
	static final MemoryCache memoryCache = new MemoryCache();

	private static final DiskCache diskCache = new DiskCache();

	/**
	 * Always returns the disk cache, which looks in the memory cache first.
	 */
	public static CacheManager getInstance() {
		return diskCache;
	}

	public abstract <T> T get(String key);

	public abstract void put(String key, Object value);
}
