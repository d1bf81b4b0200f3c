package app.util

/**
 * Provides operations for comparing versions.
 */
class Version(private val major: Int, private val minor: Int, private val patch: Int) :
    Comparable<Version> {
    /**
     * Each component takes one byte, so 1.2.3 packs to 0x010203, which is 66051. Components out of
     * range make the constructor throw.
     */
    private val packed: Int = encode(major, minor, patch)

    companion object {
        @JvmField
        val CURRENT: Version = CurrentVersionValue.get()
    }

    /**
     * Compares this object with the specified object for order. Returns a negative integer, zero, or a positive integer as this
     * object is less than, equal to, or greater than the specified object.
     *
     * @param other the Version object to be compared.
     * @return a negative integer, zero, or a positive integer as this object is less than, equal to, or greater than the
     * specified object.
     */
    fun compare(other: Version): Int {
        // Packed values lie in 0..0xFFFFFF, so the subtraction cannot overflow. Major outranks
        // minor, and minor outranks patch.
        return packed - other.packed
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val that = other as? Version ?: return false
        // Equality and hashCode both use packed, so equal versions always hash alike.
        return packed == that.packed
    }

    /**
     * Compares this object with the specified object for order. Returns a negative integer, zero, or a positive integer as this
     * object is less than, equal to, or greater than the specified object.
     *
     * @param other the Version object to be compared.
     * @return a negative integer, zero, or a positive integer as this object is less than, equal to, or greater than the
     * specified object.
     */
    override fun compareTo(other: Version): Int {
        return compare(other)
    }

    /**
     * Hash value over the full packed int value.
     *
     * @return the hash for versions
     */
    override fun hashCode(): Int {
        return packed
    }

    /**
     * Returns a nicely formatted string representation of this version.
     *
     * @return string representation of this version
     */
    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    /**
     * Compute the index over a version component.
     *
     * @param major the major version component
     * @param minor the minor version component
     * @param patch the patch version component
     * @return an int encoding of the version
     * @throws IllegalArgumentException if any version component has a value outside 0-255
     */
    private fun encode(major: Int, minor: Int, patch: Int): Int {
        // Each component gets 8 bits, so 256 would carry into the next component and collide with
        // another version.
        require((0..0xFF).contains(major) && (0..0xFF).contains(minor) && (0..0xFF).contains(patch)) {
            """Version components are out of range: $major.$minor.$patch"""
        }
        return (major shl 16) + (minor shl 8) + patch
    }
}
