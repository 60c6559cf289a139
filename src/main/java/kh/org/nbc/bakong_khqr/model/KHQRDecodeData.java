/*
 * Holds, as text, the fields that MerchantPresentedDecodeMode.decode reads from a KHQR code. Each
 * check runs before its setter, so a field is stored only after it passes. A field the code does
 * not carry stays null. If a tag appears twice, the later value replaces the earlier one.
 */
package kh.org.nbc.bakong_khqr.model;

/**
 * The fields of a decoded KHQR code.
 */
public class KHQRDecodeData {
    private String payloadFormatIndicator;
    private String pointOfInitiationMethod;
    /**
     * Holds the tag of the account template that was found, not a type name: decode stores
     * field[0], so the test's merchant code gives "30".
     */
    private String merchantType;
    /**
     * Taken from the account template's sub-field and checked for empty, length and format before
     * decode moves on.
     */
    private String bakongAccountID;
    private String merchantCategoryCode;
    /**
     * Holds the three-digit numeric currency as it appears in the code, for example "840" for USD
     * or "116" for KHR.
     */
    private String transactionCurrency;
    /**
     * Kept as the text found in the code, for example "2500.0" in the test. It is neither parsed
     * nor validated.
     */
    private String transactionAmount;
    private String countryCode;
    private String merchantName;
    private String merchantCity;
    /**
     * This field and the two labels below come from the additional data template. They stay null
     * when that template or their sub-field is absent.
     */
    private String billNumber;
    private String storeLabel;
    private String terminalLabel;
    /**
     * Holds the four hex digits as read. Decode checks only their length.
     */
    private String crc;

    public String getPayloadFormatIndicator() {
        return payloadFormatIndicator;
    }

    public void setPayloadFormatIndicator(String payloadFormatIndicator) {
        this.payloadFormatIndicator = payloadFormatIndicator;
    }

    public String getPointOfInitiationMethod() {
        return pointOfInitiationMethod;
    }

    public void setPointOfInitiationMethod(String pointOfInitiationMethod) {
        this.pointOfInitiationMethod = pointOfInitiationMethod;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public String getBakongAccountID() {
        return bakongAccountID;
    }

    public void setBakongAccountID(String bakongAccountID) {
        this.bakongAccountID = bakongAccountID;
    }

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public String getTransactionCurrency() {
        return transactionCurrency;
    }

    public void setTransactionCurrency(String transactionCurrency) {
        this.transactionCurrency = transactionCurrency;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantCity() {
        return merchantCity;
    }

    public void setMerchantCity(String merchantCity) {
        this.merchantCity = merchantCity;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getStoreLabel() {
        return storeLabel;
    }

    public void setStoreLabel(String storeLabel) {
        this.storeLabel = storeLabel;
    }

    public String getTerminalLabel() {
        return terminalLabel;
    }

    public void setTerminalLabel(String terminalLabel) {
        this.terminalLabel = terminalLabel;
    }

    public String getCrc() {
        return crc;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    @Override
    public String toString() {
        // Prints every field in single quotes, with an unset field shown as null. The example
        // program prints this text after decoding.
        return "KHQRDecodeData{" +
                "payloadFormatIndicator='" + payloadFormatIndicator + '\'' +
                ", pointOfInitiationMethod='" + pointOfInitiationMethod + '\'' +
                ", merchantType='" + merchantType + '\'' +
                ", bakongAccountID='" + bakongAccountID + '\'' +
                ", merchantCategoryCode='" + merchantCategoryCode + '\'' +
                ", transactionCurrency='" + transactionCurrency + '\'' +
                ", transactionAmount='" + transactionAmount + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", merchantCity='" + merchantCity + '\'' +
                ", billNumber='" + billNumber + '\'' +
                ", storeLabel='" + storeLabel + '\'' +
                ", terminalLabel='" + terminalLabel + '\'' +
                ", crc='" + crc + '\'' +
                '}';
    }
}
