package cn.quanemex.sync.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;

/**
 * <p>Title: SyncLock</p>
 * <p>Description: 锁的注解, 可添加到类或方法上, 表示该类或方法需要使用锁</p>
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface SyncLock {

    /**
     * syncNames 的别名
     *
     * @return 锁的名字
     */
    @AliasFor("syncNames")
    String[] value() default {};

    /**
     * 锁的名字
     *
     * @return 异步锁的名字
     */
    @AliasFor("value")
    String[] syncNames() default {};

    /**
     * 锁的键
     *
     * @return 键
     */
    String key() default "";

    /**
     * 键生成器的名字
     *
     * @return 键生成器
     */
    String keyGenerator() default "";

}
