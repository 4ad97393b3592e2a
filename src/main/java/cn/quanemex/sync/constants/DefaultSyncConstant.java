package cn.quanemex.sync.constants;

/**
 * <p>Title: DefaultSyncConstant</p>
 * <p>Description: 锁的默认常量</p>
 */
public class DefaultSyncConstant {

    /**
     * 是否需要密钥, 默认是需要的
     */
    public static final String NEED_SECRET_CODE = "true";

    /**
     * 默认的锁时长
     */
    public static final long SYNC_LOCK_TIME = 10L;

    /**
     * 当获取锁不成功时, 最长尝试再次获取锁的时长
     */
    public static final long RETRY_LOCK_WAIT_TIME = 60L;

}
