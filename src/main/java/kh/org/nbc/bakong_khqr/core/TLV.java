package kh.org.nbc.bakong_khqr.core;

import java.io.Serializable;

import kh.org.nbc.bakong_khqr.utils.StringUtils;

/**
 * The interface Tag Length Value.
 *
 * @param <T> the type parameter
 * @param <V> the type parameter
 */
public interface TLV<T, V> extends Serializable {

    /**
     * Gets tag.
     *
     * @return the tag
     */
    T getTag();

    /**
     * Gets value.
     *
     * @return the value
     */
    V getValue();

    /**
     * Gets length.
     *
     * @return the length of string
     */
    default Integer getLength() {
        // Length is the character count of the value's text; a blank value counts as 0, and
        // getValue must not return null.
        if (StringUtils.isBlank(getValue().toString())) {
            return 0;
        }
        return getValue().toString().length();
    }

}
