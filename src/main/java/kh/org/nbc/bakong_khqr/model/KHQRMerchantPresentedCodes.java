package kh.org.nbc.bakong_khqr.model;

/**
 * The KHQR codes for merchant presented
 */
public final class KHQRMerchantPresentedCodes {
    /* metadata */
    public static final String PAYLOAD_FORMAT_INDICATOR = "00";

    /* metadata */
    public static final String POINT_OF_INITIATION_METHOD = "01";

    /* metadata */
    /* see KHQRMerchantType.class for MERCHANT_ACCOUNT_INFORMATION */
    public static final String MERCHANT_ACCOUNT_INFORMATION_GLOBALLY_UNIQUE_IDENTIFIER = "00";

    /* Merchant Account Information */
    public static final String MERCHANT_ACCOUNT_INFORMATION_INDIVIDUAL = "29";

    /* Merchant Account Information */
    public static final String MERCHANT_ACCOUNT_INFORMATION_MERCHANT = "30";

    /* metadata */
    public static final String MERCHANT_CATEGORY_CODE = "52";

    /* metadata */
    public static final String TRANSACTION_CURRENCY = "53";

    /* metadata */
    public static final String TRANSACTION_AMOUNT = "54";

    /* metadata */
    public static final String COUNTRY_CODE = "58";

    /* metadata */
    public static final String MERCHANT_NAME = "59";

    /* metadata */
    public static final String MERCHANT_CITY = "60";

    /* Additional Data Field Template */
    public static final String ADDITIONAL_DATA_FIELD_TEMPLATE = "62";

    /* Additional Data Field Template */
    public static final String ADDITIONAL_DATA_FIELD_BILL_NUMBER = "01";

    /* Additional Data Field Template */
    public static final String ADDITIONAL_DATA_FIELD_STORE_LABEL = "03";

    /* Additional Data Field Template */
    public static final String ADDITIONAL_DATA_FIELD_TERMINAL_LABEL = "07";

    /* metadata */
    public static final String CRC = "63";

    /* Reserved for future use */
    public static final String RFU_FOR_KHQR = "99";

    /* KHQR Timestamp */
    public static final String TIMESTAMP = "00";
}
