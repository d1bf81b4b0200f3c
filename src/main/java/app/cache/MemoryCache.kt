package app.cache

/**
 * Byte arrays in memory by key, least recently used first out once their total size passes
 * maxSize bytes.
 */
class MemoryCache(initialCapacity: Int, private val maxSize: Int) {
    private val entries = LinkedHashMap<String, ByteArray>(initialCapacity, 0.75f, true)
    private var size = 0

    @Synchronized
    fun get(key: String): ByteArray? = entries[key]

    @Synchronized
    fun put(key: String, value: ByteArray) {
        entries.put(key, value)?.let { size -= it.size }
        size += value.size
        val it = entries.entries.iterator()
        while (size > maxSize && it.hasNext()) {
            size -= it.next().value.size
            it.remove()
        }
    }

    @Synchronized
    fun remove(key: String) {
        entries.remove(key)?.let { size -= it.size }
    }
}
