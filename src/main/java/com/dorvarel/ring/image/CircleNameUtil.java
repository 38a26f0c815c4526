package com.dorvarel.ring.image;

import java.util.regex.Pattern;

/**
 * Checks for what users type: phone numbers and circle names.
 */
public class CircleNameUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Letters (any script), digits and underscores. */
    private static final Pattern NAME_CHARS = Pattern.compile("[^\\p{L}\\p{N}_]");

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    /** A circle name of letters, digits and underscores, at most 10 of them. */
    public static boolean isValidName(String name) {
        return name != null && !NAME_CHARS.matcher(name).find() && name.length() <= 10;
    }

    /** The name without the characters a circle name can't hold. */
    public static String filterName(String name) {
        return NAME_CHARS.matcher(name).replaceAll("");
    }
}
