package kh.org.nbc.bakong_khqr.model;

/**
 * The KHQR type for merchant presented
 */
public enum KHQRType {
    /**
     * Static khqr type.
     */
    STATIC("11"),
    /**
     * Dynamic khqr type.
     */
    DYNAMIC("12");
    /**
     * Each constant carries the two-digit code that getType returns.
     */
    private String type;
    KHQRType(String type) {
        this.type = type;
    }
    /**
     * Gets type.
     *
     * @return the type
     */
    public String getType() {
        return type;
    }
}
