/*
 * Part of the replacement for com.bitvale:switcher (not served): a constant of the switch library
 * that the deleted-messages screen reads without using it.
 */
package s2;

public final class c_2 {
    public static int M = 0;
}
