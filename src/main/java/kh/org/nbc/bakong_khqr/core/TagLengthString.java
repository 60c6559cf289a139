package kh.org.nbc.bakong_khqr.core;

import kh.org.nbc.bakong_khqr.utils.StringUtils;

/**
 * A field with a text value: tag, two-digit length, value.
 */
public class TagLengthString implements TLV<String, String> {

    private final String tag;
    private final String value;

    public TagLengthString(String tag, String value) {
        this.tag = tag;
        this.value = value;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * A null or blank value gives "", so the field is left out.
     */
    @Override
    public String toString() {
        if (StringUtils.isBlank(value)) {
            return "";
        }
        // The length is padded to two digits, so tag "58" with value "KH" gives "5802KH".
        // getLength() comes from TLV.
        return String.format("%s%02d%s", tag, getLength(), value);
    }
}
