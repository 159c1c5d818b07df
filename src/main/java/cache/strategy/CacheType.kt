package cache.strategy

enum class CacheType {
    /**
     * by `SparseArray`
     */
    SPARSE_ARRAY,

    /**
     * by `HashMap`
     */
    HASH_MAP,

    /**
     * no cache
     */
    NO_CACHE;
    companion object {
        private val DEFAULT = HASH_MAP
        /**
         * Always returns HASH_MAP.
         */
        fun getDefaultType(): CacheType { return DEFAULT }
    }
}
