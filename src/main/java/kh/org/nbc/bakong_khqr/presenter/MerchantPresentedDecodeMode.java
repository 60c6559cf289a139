/*
 * Turns KHQR text into KHQRDecodeData. It splits the text into tag, length and value fields,
 * dispatches on each tag, and validates each value before storing it. The first failing check
 * throws KHQRException with its error code, so decode returns nothing for a bad code. The account
 * template and the additional data template are split again with the same reader.
 */
package kh.org.nbc.bakong_khqr.presenter;

import java.util.ArrayList;
import java.util.List;

import kh.org.nbc.bakong_khqr.exception.KHQRException;
import kh.org.nbc.bakong_khqr.model.KHQRDecodeData;
import kh.org.nbc.bakong_khqr.model.KHQRValidation;

import static kh.org.nbc.bakong_khqr.model.KHQRMerchantPresentedCodes.*;

/**
 * Reads the fields of a merchant-presented KHQR code and checks each one. The CRC is not compared
 * here: verify does that.
 */
public class MerchantPresentedDecodeMode {

    /**
     * Only the whole code is trimmed; nested values are not. Fields are checked in text order, so
     * with two bad fields the one nearer the start decides the error. For example, replacing
     * "5303116" with "53041160" makes the currency value "1160", which gives error 15.
     */
    public KHQRDecodeData decode(String qr) throws KHQRException {
        KHQRDecodeData data = new KHQRDecodeData();
        for (String[] field : readFields(qr.trim())) {
            String value = field[1];
            switch (field[0]) {
                case PAYLOAD_FORMAT_INDICATOR:
                    check(KHQRValidation.isPayLoadFormatIndicatorLengthInvalid(value), 9);
                    data.setPayloadFormatIndicator(value);
                    break;
                case POINT_OF_INITIATION_METHOD:
                    data.setPointOfInitiationMethod(value);
                    break;
                case MERCHANT_ACCOUNT_INFORMATION_INDIVIDUAL:
                case MERCHANT_ACCOUNT_INFORMATION_MERCHANT:
                    // Records the template's own tag as the merchant type, before the account
                    // inside it is checked.
                    data.setMerchantType(field[0]);
                    decodeMerchantAccountInformation(value, data);
                    break;
                case MERCHANT_CATEGORY_CODE:
                    check(KHQRValidation.isMerchantCategoryCodeLengthInvalid(value), 13);
                    data.setMerchantCategoryCode(value);
                    break;
                case TRANSACTION_CURRENCY:
                    check(KHQRValidation.isTransactionCurrencyLengthInvalid(value), 15);
                    data.setTransactionCurrency(value);
                    break;
                case TRANSACTION_AMOUNT:
                    data.setTransactionAmount(value);
                    break;
                case COUNTRY_CODE:
                    check(KHQRValidation.isCountryCodeLengthInvalid(value), 18);
                    data.setCountryCode(value);
                    break;
                case MERCHANT_NAME:
                    // Emptiness is checked before length, so an empty name gives 2, never 7.
                    check(KHQRValidation.isMerchantNameEmpty(value), 2);
                    check(KHQRValidation.isMerchantNameLengthInvalid(value), 7);
                    data.setMerchantName(value);
                    break;
                case MERCHANT_CITY:
                    check(KHQRValidation.isMerchantCityLengthInvalid(value), 17);
                    data.setMerchantCity(value);
                    break;
                case ADDITIONAL_DATA_FIELD_TEMPLATE:
                    decodeAdditionalDataField(value, data);
                    break;
                case CRC:
                    check(KHQRValidation.isCrcLengthInvalid(value), 16);
                    data.setCrc(value);
                    break;
                // Tags without a case are read to keep the position right, then dropped.
                default:
                    break;
            }
        }
        return data;
    }

    /**
     * The account checks run in the order that generate makes them: empty, length, format.
     */
    private static void decodeMerchantAccountInformation(String value, KHQRDecodeData data) throws KHQRException {
        // If the sub-field repeats, the last value wins. If it is absent, the ID stays null for
        // the checks below.
        for (String[] field : readFields(value)) {
            if (field[0].equals(MERCHANT_ACCOUNT_INFORMATION_GLOBALLY_UNIQUE_IDENTIFIER)) {
                data.setBakongAccountID(field[1]);
            }
        }
        String accountId = data.getBakongAccountID();
        check(KHQRValidation.isAccountIdIsEmpty(accountId), 1);
        check(KHQRValidation.isAccountIdLengthInvalid(accountId), 6);
        check(KHQRValidation.isAccountIdInvalidFormat(accountId), 3);
    }

    /**
     * Keeps only the bill number, store label and terminal label, and length-checks each one
     * before storing it. Other sub-tags are skipped.
     */
    private static void decodeAdditionalDataField(String value, KHQRDecodeData data) throws KHQRException {
        for (String[] field : readFields(value)) {
            switch (field[0]) {
                case ADDITIONAL_DATA_FIELD_BILL_NUMBER:
                    check(KHQRValidation.isBillNumberLengthInvalid(field[1]), 10);
                    data.setBillNumber(field[1]);
                    break;
                case ADDITIONAL_DATA_FIELD_STORE_LABEL:
                    check(KHQRValidation.isStoreLabelLengthInvalid(field[1]), 11);
                    data.setStoreLabel(field[1]);
                    break;
                case ADDITIONAL_DATA_FIELD_TERMINAL_LABEL:
                    check(KHQRValidation.isTerminalLabelLengthInvalid(field[1]), 12);
                    data.setTerminalLabel(field[1]);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Splits text into tag and value pairs: a two-character tag, a two-digit length and that many
     * characters. Text that does not read that way is error 8.
     */
    private static List<String[]> readFields(String text) throws KHQRException {
        List<String[]> fields = new ArrayList<>();
        int index = 0;
        while (index < text.length()) {
            // Four characters must remain, and the length must be two ASCII digits. Otherwise
            // parseInt would throw on text such as "hello there, world", where the length slot
            // reads "ll".
            check(index + 4 > text.length() || !text.substring(index + 2, index + 4).matches("\\d\\d"), 8);
            int end = index + 4 + Integer.parseInt(text.substring(index + 2, index + 4));
            // A declared length that runs past the end is error 8. In "0002010102", field 01
            // starts at index 6 and claims the characters from 10 to 12, but the text has only 10
            // characters.
            check(end > text.length(), 8);
            fields.add(new String[]{text.substring(index, index + 2), text.substring(index + 4, end)});
            // Each step advances by 4 plus the length, even for length 00, so the loop either ends
            // exactly at the text's end or throws.
            index = end;
        }
        return fields;
    }

    private static void check(boolean invalid, int errorCode) throws KHQRException {
        if (invalid) {
            KHQRException.throwCustomerException(errorCode);
        }
    }
}
