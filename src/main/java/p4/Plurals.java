/*
 * Holds a single int, separate from Strings.error_over_count (0x7f12008d).
 */
package p4;

public abstract class Plurals {
    public static int error_over_count = 0x7f100000;
}
