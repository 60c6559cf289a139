/*
 * Two fixed integer error codes, for missing required fields and failed deep-link generation.
 */
package kh.org.nbc.bakong_khqr.model;

public class ApiErrorCode {
    public static final int REQUIRED_FIELD_MISSING = 5;
    public static final int DEEP_LINK_GENERATE_FAILED = 4;
}
