package kh.org.nbc.bakong_khqr.utils;

public class StringUtils {

    /**
     * Null, empty and whitespace-only text is blank.
     */
    public static boolean isBlank(String text) {
        // trim removes only characters at or below U+0020, so a no-break space alone is not blank.
        return text == null || text.trim().isEmpty();
    }

    /**
     * This is true for any text with a non-whitespace character, such as " a ".
     */
    public static boolean isNoneBlank(String text) {
        return !isBlank(text);
    }
}
