/*
 * Collects KHQR fields, set by the caller as tag-length strings and templates, then writes them
 * out in toString and appends the CRC. A field never set stays null and is left out. A set field
 * with a blank value is also dropped by TagLengthString. Setting a field again replaces it. The
 * two templates are kept as given and written with their own toString.
 */
package kh.org.nbc.bakong_khqr.presenter;

import kh.org.nbc.bakong_khqr.core.TagLengthString;
import kh.org.nbc.bakong_khqr.model.AdditionalDataFieldTemplate;
import kh.org.nbc.bakong_khqr.model.KHQRMerchantPresentedCodes;
import kh.org.nbc.bakong_khqr.model.MerchantAccountInformationTemplate;
import kh.org.nbc.bakong_khqr.utils.BakongKHQRUtils;

/**
 * Builds the text of a merchant-presented KHQR code.
 */
public class MerchantPresentedMode {
    private TagLengthString payloadFormatIndicator;
    private TagLengthString pointOfInitiationMethod;
    private MerchantAccountInformationTemplate merchantAccountInformation;
    private TagLengthString merchantCategoryCode;
    private TagLengthString transactionCurrency;
    private TagLengthString transactionAmount;
    private TagLengthString countryCode;
    private TagLengthString merchantName;
    private TagLengthString merchantCity;
    private AdditionalDataFieldTemplate additionalDataField;

    public void setPayloadFormatIndicator(String payloadFormatIndicator) {
        this.payloadFormatIndicator = new TagLengthString(KHQRMerchantPresentedCodes.PAYLOAD_FORMAT_INDICATOR, payloadFormatIndicator);
    }

    public void setPointOfInitiationMethod(String pointOfInitiationMethod) {
        this.pointOfInitiationMethod = new TagLengthString(KHQRMerchantPresentedCodes.POINT_OF_INITIATION_METHOD, pointOfInitiationMethod);
    }

    /**
     * Only one account template is kept; adding another replaces it.
     */
    public void addMerchantAccountInformation(MerchantAccountInformationTemplate merchantAccountInformation) {
        this.merchantAccountInformation = merchantAccountInformation;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = new TagLengthString(KHQRMerchantPresentedCodes.MERCHANT_CATEGORY_CODE, merchantCategoryCode);
    }

    public void setTransactionCurrency(String transactionCurrency) {
        this.transactionCurrency = new TagLengthString(KHQRMerchantPresentedCodes.TRANSACTION_CURRENCY, transactionCurrency);
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = new TagLengthString(KHQRMerchantPresentedCodes.TRANSACTION_AMOUNT, transactionAmount);
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = new TagLengthString(KHQRMerchantPresentedCodes.COUNTRY_CODE, countryCode);
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = new TagLengthString(KHQRMerchantPresentedCodes.MERCHANT_NAME, merchantName);
    }

    public void setMerchantCity(String merchantCity) {
        this.merchantCity = new TagLengthString(KHQRMerchantPresentedCodes.MERCHANT_CITY, merchantCity);
    }

    public void setAdditionalDataField(AdditionalDataFieldTemplate additionalDataField) {
        this.additionalDataField = additionalDataField;
    }

    /**
     * Fields go out in tag order, empty ones left out, then tag 63 with the checksum of everything
     * before it, "6304" included.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // This array fixes the output order. Reordering it changes the code text and therefore its
        // checksum.
        for (Object field : new Object[]{payloadFormatIndicator, pointOfInitiationMethod, merchantAccountInformation,
                merchantCategoryCode, transactionCurrency, transactionAmount, countryCode, merchantName, merchantCity,
                additionalDataField}) {
            sb.append(BakongKHQRUtils.ofNullable(field));
        }
        sb.append(KHQRMerchantPresentedCodes.CRC).append("04");
        // The checksum is taken from sb.toString() before the digits are appended, so they are not
        // part of their own input. For the test's static code, everything through "6304" gives
        // "1ABE".
        return sb.append(BakongKHQRUtils.getChecksumResult(sb.toString())).toString();
    }
}
