/*
 * Static predicates that check KHQR fields against maximum lengths, an account id format, a
 * checksum, URL schemes and required source fields. Most return true when the input breaks a rule,
 * while the IsNotEmpty checks return true when a value is present. Length checks count characters
 * and pass anything up to the limit. Most length checks call length() directly and need a non-null
 * argument.
 */
package kh.org.nbc.bakong_khqr.model;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

import kh.org.nbc.bakong_khqr.utils.BakongKHQRUtils;
import kh.org.nbc.bakong_khqr.utils.StringUtils;

import org.apache.commons.validator.routines.UrlValidator;

public class KHQRValidation {
    /**
     * Upper character limits: a value exactly at the limit passes and one character more fails, so
     * a 26-character merchant name is invalid.
     */
    private static int MERCHANT_LENGTH = 25;
    private static int AMOUNT_LENGTH = 13;
    private static int STORE_LABEL_LENGTH = 25;
    private static int TERMINAL_LABEL_LENGTH = 25;
    private static int BILL_NUMBER_LENGTH = 25;
    private static int ACCOUNT_ID_LENGTH = 32;
    private static int PAYLOAD_FORMAT_LENGTH = 2;
    private static int CATEGORY_CODE_LENGTH = 4;
    private static int TRANSACTION_CURRENCY = 3;
    private static int CRC_LENGTH = 4;
    private static int MERCHANT_CITY_LENGTH = 15;

    private static int COUNTRY_CODE_LENGTH = 2;

    private static String FORMAT_ACCOUNT_ID =  "^[^@]+[@][^@]+$";


    public static boolean isMerchantNameEmpty (String merchantName) {
        return StringUtils.isBlank(merchantName);
    }
    public static boolean isMerchantNameLengthInvalid (String merchantName) {
        return merchantName.length() > MERCHANT_LENGTH;
    }

    public static boolean isMerchantTypeIsEmpty (KHQRMerchantType merchantType) {
        return merchantType == null;
    }

    public static boolean isAmountInvalid(Double amount) {
        // The pattern prints one to twelve decimals without trailing zeros, so 1.5 formats as
        // "1.5" and 100 as "100.0"; the formatted text, not the number, is held to 13 characters.
        DecimalFormat df = new DecimalFormat("0.0###########");
        return amount < 0 ||
                df.format(amount).length() > AMOUNT_LENGTH;
    }

    public static boolean isStoreLabelLengthInvalid(String storeLabel) {
        // Null counts as valid, so an omitted label passes; only a present label over 25
        // characters fails.
        return storeLabel!= null &&
                storeLabel.length() > STORE_LABEL_LENGTH;
    }

    public static boolean isStoreLabelIsNotEmpty(String storeLabel) {
        return StringUtils.isNoneBlank(storeLabel);
    }

    public static boolean isTerminalLabelLengthInvalid(String terminalLabel) {
        return terminalLabel!= null &&
                terminalLabel.length() > TERMINAL_LABEL_LENGTH;
    }

    public static boolean isTerminalLabelIsNotEmpty(String terminalLabel) {
        return StringUtils.isNoneBlank(terminalLabel);
    }

    public static boolean isBillNumberLengthInvalid(String billNumber) {
        return billNumber!= null &&
                billNumber.length() > BILL_NUMBER_LENGTH;
    }

    public static boolean isBillNumberIsNotEmpty(String billNumber) {
        return StringUtils.isNoneBlank(billNumber);
    }

    public static boolean isAccountIdIsEmpty(String accountId) {
        return StringUtils.isBlank(accountId);
    }
    public static boolean isAccountIdLengthInvalid(String accountId) {
        return accountId.length() > ACCOUNT_ID_LENGTH;
    }

    public static boolean isAccountIdInvalidFormat(String accountId) {
        return !Pattern.matches(FORMAT_ACCOUNT_ID, accountId);
    }

    public static boolean isPayLoadFormatIndicatorLengthInvalid(String payload) {
        return payload.length() > PAYLOAD_FORMAT_LENGTH;
    }

    public static boolean isMerchantCategoryCodeLengthInvalid(String categoryCode) {
        return categoryCode.length() > CATEGORY_CODE_LENGTH;
    }

    public static boolean isTransactionCurrencyLengthInvalid(String transactionCurrency) {
        return transactionCurrency.length() > TRANSACTION_CURRENCY;
    }

    public static boolean isCrcLengthInvalid(String crc) {
        return crc.length() > CRC_LENGTH;
    }
    public static boolean isNotCrcMatchContent(String crc, String khqrCode) {
        // The last four characters are taken as the checksum itself, so it is recomputed over
        // everything before them; the comparison is case-sensitive, and a code shorter than four
        // characters makes substring throw.
        String dataPayload = khqrCode.substring(0, khqrCode.length() - 4);
        return !crc.equals(BakongKHQRUtils.getChecksumResult(dataPayload));
    }

    public static boolean isMerchantCityLengthInvalid(String merchantCity) {
        return merchantCity.length() > MERCHANT_CITY_LENGTH;
    }

    public static boolean isCountryCodeLengthInvalid(String countryCode) {
        return countryCode.length() > COUNTRY_CODE_LENGTH;
    }

    public static boolean isUrlInvalid( String url) {
        String[] schemes = {"http","https"};
        // Only http and https URLs pass; other schemes such as ftp, and a null url, are reported
        // invalid.
        UrlValidator urlValidator = new UrlValidator(schemes);
        return !urlValidator.isValid(url);
    }

    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as non-empty here.
        return text == null || text.isEmpty();
    }

    public static boolean isSourceInfoInvalid(SourceInfo sourceInfo) {
        if (sourceInfo == null) return false; // No source info, skip validation
        String appName = sourceInfo.getAppName();
        String appDeepLinkCallback = sourceInfo.getAppDeepLinkCallback();
        String appIconUrl = sourceInfo.getAppIconUrl();

        // Any one of the three fields missing or empty marks the whole source info invalid.
        return isEmpty(appName) || isEmpty(appDeepLinkCallback) || isEmpty(appIconUrl);
    }
}
