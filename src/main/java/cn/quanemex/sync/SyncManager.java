package cn.quanemex.sync;

import java.util.Collection;

import org.springframework.cache.Cache;

/**
 * <p>Title: SyncManager</p>
 * <p>Description: 异步锁的提供者</p>
 */
public interface SyncManager {

    /**
     * 获取锁
     *
     * @param name name
     * @return the Cache.
     */
    Cache getSync(String name);

    /**
     * Get a collection of the sync names known by this manager.
     *
     * @return the names of all syncs known by this manager
     */
    Collection<String> getSyncNames();
}
