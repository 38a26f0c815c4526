package com.gallafen.util;

/**
 * Holds the DES key as character codes. The key material is not part of these sources.
 */
public class KeyHolder {
    public static final int[] DES_KEY_CHARS = {};
}
