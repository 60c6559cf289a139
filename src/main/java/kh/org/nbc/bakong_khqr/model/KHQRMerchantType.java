package kh.org.nbc.bakong_khqr.model;

/**
 * The KHQR type for merchant presented
 */
public enum KHQRMerchantType {
    /**
     * Individual khqr merchant type.
     */
    INDIVIDUAL("29"),
    /**
     * Merchant khqr merchant type.
     */
    MERCHANT("30");

    /**
     * The code equals the merchant account tag constants "29" and "30".
     */
    private String type;

    KHQRMerchantType(String type) {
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
