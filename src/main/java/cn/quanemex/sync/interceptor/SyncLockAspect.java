/*
 * Holds locks during calls to methods that carry SyncLock themselves or through their class. Each
 * name in syncNames maps to a SyncManager cache, where inserting the key acquires that lock and
 * evicting it releases it. Names are taken in listed order, and only the acquired ones are
 * released afterward.
 */
package cn.quanemex.sync.interceptor;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.cache.Cache;
import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.util.Assert;

import cn.quanemex.sync.SyncManager;
import cn.quanemex.sync.annotations.SyncLock;
import cn.quanemex.sync.constants.DefaultSyncConstant;

/**
 * <p>Title: SyncLockAspect</p>
 * <p>Description: 锁的切面, 调用期间持有 SyncLock 所指的锁</p>
 */
@Aspect
public class SyncLockAspect {

    private final SyncManager syncManager;

    private final BeanFactory beanFactory;

    public SyncLockAspect(SyncManager syncManager, BeanFactory beanFactory) {
        this.syncManager = syncManager;
        this.beanFactory = beanFactory;
    }

    @Around("@within(cn.quanemex.sync.annotations.SyncLock) || @annotation(cn.quanemex.sync.annotations.SyncLock)")
    public Object around(ProceedingJoinPoint point) throws Throwable {
        Object target = point.getTarget();
        // Finds the target class's own method, so its SyncLock is seen behind an interface proxy.
        Method method = AopUtils.getMostSpecificMethod(((MethodSignature) point.getSignature()).getMethod(), target.getClass());
        // A method-level annotation wins, and the class-level one is the fallback.
        SyncLock syncLock = AnnotationUtils.findAnnotation(method, SyncLock.class);
        if (syncLock == null) {
            syncLock = AnnotationUtils.findAnnotation(target.getClass(), SyncLock.class);
        }
        // An empty keyGenerator uses the literal key; otherwise the named bean builds the key from
        // target, method and arguments.
        Object key = syncLock.keyGenerator().isEmpty() ? syncLock.key()
                : beanFactory.getBean(syncLock.keyGenerator(), KeyGenerator.class).generate(target, method, point.getArgs());
        String[] names = syncLock.syncNames();
        // Counts the acquired locks, so if the third name times out only the first two are
        // evicted.
        int taken = 0;
        try {
            for (String name : names) {
                Cache sync = syncManager.getSync(name);
                // The wait constant is in seconds, so a value of 3 gives 3000 ms of polling per
                // name.
                long deadline = System.currentTimeMillis() + DefaultSyncConstant.RETRY_LOCK_WAIT_TIME * 1000;
                // putIfAbsent returns null only when no entry existed, meaning this call took the
                // lock.
                while (sync.putIfAbsent(key, true) != null) {
                    Assert.state(System.currentTimeMillis() < deadline, () -> "获取锁超时: " + name);
                    Thread.sleep(10);
                }
                taken++;
            }
            return point.proceed();
        } finally {
            for (int i = 0; i < taken; i++) {
                syncManager.getSync(names[i]).evict(key);
            }
        }
    }
}
