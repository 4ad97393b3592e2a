/*
 * Serves in-memory locks by exposing ConcurrentMapCacheManager caches through the SyncManager
 * interface, one cache per lock name.
 */
package cn.quanemex.sync.support;

import java.util.Collection;

import org.springframework.cache.Cache;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;

import cn.quanemex.sync.SyncManager;

/**
 * <p>Title: ConcurrentMapSyncManager</p>
 * <p>Description: 基于内存的锁的提供者</p>
 */
public class ConcurrentMapSyncManager extends ConcurrentMapCacheManager implements SyncManager {

    @Override
    public Cache getSync(String name) {
        // Unknown names create a new cache unless the cache names were fixed up front.
        return getCache(name);
    }

    @Override
    public Collection<String> getSyncNames() {
        return getCacheNames();
    }
}
