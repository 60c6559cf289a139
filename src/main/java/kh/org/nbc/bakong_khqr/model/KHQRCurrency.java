package kh.org.nbc.bakong_khqr.model;

/**
 * The KHQR transaction currency (field 53): ISO 4217 numeric codes.
 */
public enum KHQRCurrency {
    /**
     * The value goes into tag 53 as it stands, so USD writes "5303840".
     */
    KHR("116"),
    USD("840");

    private String value;

    KHQRCurrency(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
