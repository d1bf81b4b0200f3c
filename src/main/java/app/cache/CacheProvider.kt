/*
 * Hands out one shared MemoryCache, built on first request with a starting size of 384 and a
 * ceiling taken from the JVM heap limit. The volatile field and the double-checked lock make
 * concurrent first calls create only one instance.
 */
package app.cache

import kotlin.math.min

object CacheProvider {
    @Volatile
    private var cache: MemoryCache? = null

    @JvmField
    val maxCacheSize = computeMaxCacheSize()
    private var initialCacheSize = 384

    // Three quarters of the usable heap above 16 MB, half of it otherwise
    private fun computeMaxCacheSize(): Int {
        var availableMemory: Int =
            min(Runtime.getRuntime().maxMemory(), Int.MAX_VALUE.toLong()).toInt();
        if (availableMemory > 16 * 1024 * 1024) {
            // Dividing before multiplying keeps the result within Int range; for example, a 256 MB
            // heap of 268435456 bytes gives 201326592.
            availableMemory = availableMemory / 4 * 3;
        } else {
            availableMemory = availableMemory / 2;
        }

        return availableMemory;
    }

    @JvmStatic
    fun getCache(): MemoryCache {
        if (cache == null) {
            synchronized(CacheProvider::class.java) {
                if (cache == null) {
                    cache = MemoryCache(initialCacheSize, maxCacheSize)
                }
            }
        }
        return cache!!;
    }
}
