package cache.strategy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime annotation that selects a cache type.
 *
 * <p>By default, the cache type is {@link CacheType#HASH_MAP}.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Cached {
    /**
     * Omitting cache() gives HASH_MAP, and runtime retention keeps it readable via reflection.
     */
    CacheType cache() default CacheType.HASH_MAP;
}
