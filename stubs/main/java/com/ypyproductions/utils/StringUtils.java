/*
 * Stand-in for the StringUtils helper of an outside utility library that no registry serves:
 * only the member this app calls.
 */
package com.ypyproductions.utils;

public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmptyString(String value) {
        return value == null || value.length() == 0;
    }
}
