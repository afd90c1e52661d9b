/*
 * Maps keys to soft references, so the collector may drop values under memory pressure and get
 * then returns null; cleared references stay until the key is put again.
 */
package unnamed;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

class MemoryCache extends CacheManager {

	private final ConcurrentHashMap<String, SoftReference<?>> entries = new ConcurrentHashMap<String, SoftReference<?>>();

	@SuppressWarnings("unchecked")
	@Override
	public <T> T get(String key) {
		SoftReference<?> ref = entries.get(key);
		return ref != null ? (T) ref.get() : null;
	}

	@Override
	public void put(String key, Object value) {
		entries.put(key, new SoftReference<Object>(value));
	}
}
