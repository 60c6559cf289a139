/*
 * Holds one set of merchant fields, filled by a constructor or setters, and turns them into a
 * merchant-presented KHQR string when generate() runs. Each private getter checks its field and
 * throws KHQRException with a numeric error code. generate() catches that exception and turns it
 * into an error status, or on success returns the string with its MD5 hash. The static decode
 * parses a code string, and verify decodes it and then compares the last four characters with a
 * checksum of the rest. generateDeepLink chains a URL check, verify, a source-info check and the
 * deep-link presenter, stopping at the first failure.
 */
package kh.org.nbc.bakong_khqr;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kh.org.nbc.bakong_khqr.exception.KHQRException;
import kh.org.nbc.bakong_khqr.model.AdditionalDataField;
import kh.org.nbc.bakong_khqr.model.AdditionalDataFieldTemplate;
import kh.org.nbc.bakong_khqr.model.CRCValidation;
import kh.org.nbc.bakong_khqr.model.Constant;
import kh.org.nbc.bakong_khqr.model.KHQRCurrency;
import kh.org.nbc.bakong_khqr.model.KHQRData;
import kh.org.nbc.bakong_khqr.model.KHQRDecodeData;
import kh.org.nbc.bakong_khqr.model.KHQRDeepLinkData;
import kh.org.nbc.bakong_khqr.model.KHQRErrorCode;
import kh.org.nbc.bakong_khqr.model.KHQRMerchantType;
import kh.org.nbc.bakong_khqr.model.KHQRResponse;
import kh.org.nbc.bakong_khqr.model.KHQRStatus;
import kh.org.nbc.bakong_khqr.model.KHQRType;
import kh.org.nbc.bakong_khqr.model.KHQRValidation;
import kh.org.nbc.bakong_khqr.model.MerchantAccountInformation;
import kh.org.nbc.bakong_khqr.model.MerchantAccountInformationTemplate;
import kh.org.nbc.bakong_khqr.model.SourceInfo;
import kh.org.nbc.bakong_khqr.presenter.GenerateDeepLinkPresenter;
import kh.org.nbc.bakong_khqr.presenter.MerchantPresentedDecodeMode;
import kh.org.nbc.bakong_khqr.presenter.MerchantPresentedMode;
import kh.org.nbc.bakong_khqr.utils.BakongKHQRUtils;
import kh.org.nbc.bakong_khqr.utils.StringUtils;

import org.jetbrains.annotations.Nullable;

/**
 * Fields are read only when generate() runs, so setters may be called in any order beforehand.
 * Calling generate() again after a change reflects the new values.
 */
public class BakongKHQR {
    private String bakongAccountID;
    /**
     * Defaults to the KHR value. A null currency passed to a constructor or setCurrency keeps
     * whatever value is already here.
     */
    private String currency = KHQRCurrency.KHR.getValue();
    /**
     * Zero means no amount was given. It makes the code static and leaves the amount out entirely,
     * since getAmount returns null for it.
     */
    private double amount;
    private String merchantName;
    private KHQRMerchantType KHQRMerchantType;
    private String storeLabel;
    private String terminalLabel;
    private String billNumber;
    /**
     * These four values are written unchanged into every generated code, whatever the instance
     * holds.
     */
    private static final String PAYLOAD_FORMAT_INDICATOR = "01";
    private static final String MERCHANT_CATEGORY_CODE = "5999";
    private static final String COUNTRY_CODE = "KH";
    private static final String MERCHANT_CITY = "Phnom Penh";

    /**
     * Leaves currency at KHR, amount at 0 and every other field null. Calling generate() before
     * setBakongAccountID therefore ends in the account-ID checks of getMerchantAccountInformation.
     */
    public BakongKHQR() {

    }

    /**
     * @param bakongAccountID  Bakong unique identifier (xxxx_xxx@banktype)
     * @param currency         KHQR Field 53 (optional)
     * @param amount           KHQR Field 54 (optional)
     * @param merchantName     KHQR Field 59
     * @param KHQRMerchantType KHQR Field 29/30 (KHQRMerchantType.INDIVIDUAL, KHQRMerchantType.MERCHANT)
     * @param storeLabel       KHQR Field 62-01 (optional)
     * @param terminalLabel    KHQR Field 62-07 (optional)
     * @param billNumber       KHQR Field 62-05 (optional)
     */
    public BakongKHQR(
            String bakongAccountID,
            @Nullable
            KHQRCurrency currency,
            Double amount,
            String merchantName,
            KHQRMerchantType KHQRMerchantType,
            @Nullable
            String storeLabel,
            @Nullable
            String terminalLabel,
            @Nullable
            String billNumber
    ) {
        this.bakongAccountID = bakongAccountID;
        if (currency != null)
            this.currency = currency.getValue();
        // A null amount leaves the field at 0, so the code comes out static.
        if (amount != null)
            this.amount = amount;
        this.merchantName = merchantName;
        this.KHQRMerchantType = KHQRMerchantType;
        this.storeLabel = storeLabel;
        this.terminalLabel = terminalLabel;
        this.billNumber = billNumber;
    }


    /**
     * @param bakongAccountID  Bakong unique identifier (xxxx_xxx@banktype)
     * @param currency         KHQR Field 53 (optional)
     * @param merchantName     KHQR Field 59
     * @param KHQRMerchantType KHQR Field 29/30 (KHQRMerchantType.INDIVIDUAL, KHQRMerchantType.MERCHANT)
     * @param storeLabel       KHQR Field 62-01 (optional)
     * @param terminalLabel    KHQR Field 62-07 (optional)
     * @param billNumber       KHQR Field 62-05 (optional)
     */
    public BakongKHQR(
            String bakongAccountID,
            @Nullable
            KHQRCurrency currency,
            String merchantName,
            KHQRMerchantType KHQRMerchantType,
            @Nullable
            String storeLabel,
            @Nullable
            String terminalLabel,
            @Nullable
            String billNumber
    ) {
        // This constructor takes no amount, so the code stays static unless setAmount is called
        // later.
        this.bakongAccountID = bakongAccountID;
        if (currency != null)
            this.currency = currency.getValue();
        this.merchantName = merchantName;
        this.KHQRMerchantType = KHQRMerchantType;
        this.storeLabel = storeLabel;
        this.terminalLabel = terminalLabel;
        this.billNumber = billNumber;
    }

    public static KHQRResponse<CRCValidation> verify(String khqrCode) {
        KHQRStatus khqrStatus = new KHQRStatus();
        KHQRResponse<CRCValidation> khqrResponse = new KHQRResponse<>();
        // Blank input, or fewer than 8 characters after trimming, fails with error 8 and no data.
        // This also guarantees the two substrings below have at least four characters to split.
        if (StringUtils.isBlank(khqrCode) || khqrCode.trim().length() < 8) {
            setStatusInvalidQr(khqrStatus, khqrResponse);
        } else {
            KHQRResponse<KHQRDecodeData> khqrDecodeData = decode(khqrCode);
            CRCValidation crcValidation = new CRCValidation();
            // Only a successful decode reaches the checksum comparison. A decode failure passes
            // its own status through and marks the result invalid.
            if (khqrDecodeData.getKHQRStatus().getCode() == Constant.SUCCESS_CODE) {
                khqrResponse.setKHQRStatus(khqrStatus);
                // Trimming happens before the split so that trailing spaces are not taken as part
                // of the checksum.
                khqrCode = khqrCode.trim();
                // For a 60-character code, characters 0 to 55 are checksummed and characters 56 to
                // 59 are compared as text. The comparison is exact, so letter case must match what
                // getChecksumResult returns.
                String checksum = khqrCode.substring(khqrCode.length() - 4);
                String dataPayload = khqrCode.substring(0, khqrCode.length() - 4);
                crcValidation.setValid(checksum.equals(BakongKHQRUtils.getChecksumResult(dataPayload)));
            } else {
                khqrResponse.setKHQRStatus(khqrDecodeData.getKHQRStatus());
                crcValidation.setValid(false);
            }

            khqrResponse.setData(crcValidation);
        }
        return khqrResponse;
    }

    /**
     * Builds the same error 8 status as setInvalidQrData, but for the verify response type.
     */
    private static void setStatusInvalidQr(KHQRStatus khqrStatus, KHQRResponse<CRCValidation> khqrResponse) {
        khqrStatus.setErrorCode(8);
        khqrStatus.setCode(Constant.ERROR_CODE);
        khqrStatus.setMessage(KHQRErrorCode.errorCodeMap.get(8));
        khqrResponse.setKHQRStatus(khqrStatus);
    }

    /**
     * @param bakongAccountID Bakong unique identifier (xxxx_xxx@banktype)
     */
    public void setBakongAccountID(
            @Nullable
            String bakongAccountID
    ) {
        this.bakongAccountID = bakongAccountID;
    }

    /**
     * Only an amount of exactly 0 gives a static code. generateMerchant calls getAmount before
     * this, so an amount rejected by isAmountInvalid throws there and never reaches this choice.
     */
    private String getQrType() {
        if (amount == 0) {
            return KHQRType.STATIC.getType();
        }
        return KHQRType.DYNAMIC.getType();
    }

    /**
     * @param khqrCurrency KHQR Field 53 (optional)
     */
    public void setCurrency(
            @Nullable
            KHQRCurrency khqrCurrency) {
        if (khqrCurrency != null)
            this.currency = khqrCurrency.getValue();
    }

    /**
     * @param amount KHQR Field 54 (optional)
     */
    public void setAmount(
            @Nullable
            Double amount
    ) {
        if (amount != null)
            this.amount = amount;
    }

    private String getAmount() throws KHQRException {
        // An amount that fails validation ends generation with error 4.
        if (KHQRValidation.isAmountInvalid(amount)) {
            KHQRException.throwCustomerException(4);
        }
        // A zero amount yields null, so a static code carries no amount. Otherwise the amount is
        // plain decimal text: 2500 becomes "2500.0" and 10000000 becomes "10000000", never "1.0E7".
        if (amount == 0)
            return null;
        return BigDecimal.valueOf(amount).toPlainString();
    }

    /**
     * @param merchantName KHQR Field 59
     */
    public void setMerchantName(
            @Nullable
            String merchantName
    ) {
        this.merchantName = merchantName;
    }

    /**
     * An empty name is checked before its length, so an empty name always yields error 2 and never
     * error 7.
     */
    private String getMerchantName() throws KHQRException {
        if (KHQRValidation.isMerchantNameEmpty(merchantName)) {
            KHQRException.throwCustomerException(2);
        } else if (KHQRValidation.isMerchantNameLengthInvalid(merchantName)) {
            KHQRException.throwCustomerException(7);
        }
        return this.merchantName;
    }

    /**
     * @param KHQRMerchantType KHQR Field 29/30
     */
    public void setKHQRMerchantType(KHQRMerchantType KHQRMerchantType) {
        this.KHQRMerchantType = KHQRMerchantType;
    }

    private KHQRMerchantType getKHQRMerchantType() throws KHQRException {
        // A missing merchant type yields error 5. This check runs only after the account ID has
        // passed all of its own checks.
        if (KHQRValidation.isMerchantTypeIsEmpty(this.KHQRMerchantType)) {
            KHQRException.throwCustomerException(5);
        }
        return this.KHQRMerchantType;
    }

    /**
     * @param storeLabel KHQR Field 62-01 (optional)
     */
    public void setStoreLabel(String storeLabel) {
        this.storeLabel = storeLabel;
    }

    /**
     * The label is optional: an empty one returns null and is left out. A non-empty label that
     * fails the length check yields error 11. The terminal label and bill number below follow the
     * same pattern with errors 12 and 10.
     */
    private String getStoreLabel() throws KHQRException {
        if (KHQRValidation.isStoreLabelIsNotEmpty(this.storeLabel)) {
            if (KHQRValidation.isStoreLabelLengthInvalid(this.storeLabel)) {
                KHQRException.throwCustomerException(11);
            } else {
                return this.storeLabel;
            }
        }
        return null;
    }

    /**
     * @param terminalLabel KHQR Field 62-07 (optional)
     */
    public void setTerminalLabel(String terminalLabel) {
        this.terminalLabel = terminalLabel;
    }


    private String getTerminalLabel() throws KHQRException {
        if (KHQRValidation.isTerminalLabelIsNotEmpty(this.terminalLabel)) {
            if (KHQRValidation.isTerminalLabelLengthInvalid(this.terminalLabel)) {
                KHQRException.throwCustomerException(12);
            } else {
                return this.terminalLabel;
            }
        }
        return null;
    }

    private String getBillNumber() throws KHQRException {
        if (KHQRValidation.isBillNumberIsNotEmpty(this.billNumber)) {
            if (KHQRValidation.isBillNumberLengthInvalid(this.billNumber)) {
                KHQRException.throwCustomerException(10);
            } else {
                return this.billNumber;
            }
        }
        return null;
    }

    /**
     * @param billNumber KHQR Field 62-05 (optional)
     */
    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    /**
     * The checks run in a fixed order: empty gives 1, bad length gives 6, bad format gives 3. The
     * first failure decides the code, so an empty ID never reports a format error.
     */
    private MerchantAccountInformationTemplate getMerchantAccountInformation() throws KHQRException {
        if (KHQRValidation.isAccountIdIsEmpty(this.bakongAccountID)) {
            KHQRException.throwCustomerException(1);
        } else if (KHQRValidation.isAccountIdLengthInvalid(this.bakongAccountID)) {
            KHQRException.throwCustomerException(6);
        } else if (KHQRValidation.isAccountIdInvalidFormat(this.bakongAccountID)) {
            KHQRException.throwCustomerException(3);
        }
        MerchantAccountInformation merchantAccountInformationValue = new MerchantAccountInformation();
        merchantAccountInformationValue.setGloballyUniqueIdentifier(this.bakongAccountID);

        MerchantAccountInformationTemplate merchantAccountInformation = new MerchantAccountInformationTemplate();
        merchantAccountInformation.setValue(merchantAccountInformationValue);
        // The merchant type supplies the tag, which the constructor Javadoc maps to field 29 or
        // 30.
        merchantAccountInformation.setTag(getKHQRMerchantType().getType());

        return merchantAccountInformation;
    }

    private AdditionalDataFieldTemplate getAdditionalDataField() throws KHQRException {
        AdditionalDataField additionalDataField = new AdditionalDataField();
        // Terminal is validated before store, and store before bill number. If both the terminal
        // label and the store label are too long, error 12 is reported.
        additionalDataField.setTerminalLabel(getTerminalLabel());
        additionalDataField.setStoreLabel(getStoreLabel());
        additionalDataField.setBillNumber(getBillNumber());

        AdditionalDataFieldTemplate additionalDataFieldTemplate = new AdditionalDataFieldTemplate();
        additionalDataFieldTemplate.setValue(additionalDataField);

        return additionalDataFieldTemplate;
    }

    /**
     * On success the response carries the QR string and its hash alongside a freshly created
     * status. On failure no data is set, and the status takes the exception's error code and
     * message.
     */
    public KHQRResponse<KHQRData> generate() {
        KHQRResponse<KHQRData> khqrResponse = new KHQRResponse<>();
        KHQRStatus khqrStatus = new KHQRStatus();
        KHQRData khqrData;
        try {
            khqrData = new KHQRData();
            String qr = generateMerchant();
            khqrData.setQr(qr);
            // The hash is taken over the exact string that is returned, so a caller can match a
            // payment record to this code by comparing hashes.
            khqrData.setMd5(hashTextToMd5(qr));
            khqrResponse.setData(khqrData);
        } catch (KHQRException exception) {
            khqrStatus.setCode(Constant.ERROR_CODE);
            khqrStatus.setErrorCode(exception.getErrorCode());
            khqrStatus.setMessage(exception.getMessage());
        }
        khqrResponse.setKHQRStatus(khqrStatus);
        return khqrResponse;
    }

    /**
     * Returns 32 lowercase hex characters, or null if MD5 is unavailable, in which case the
     * response's md5 is null.
     */
    private String hashTextToMd5(String qr) {
        try {
            // Static getInstance method is called with hashing MD5
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            // digest() method is called to calculate message digest
            //  of an input digest() return array of byte
            messageDigest.reset();
            // The bytes are UTF-8, the same on every platform, as for the CRC.
            messageDigest.update(qr.getBytes(StandardCharsets.UTF_8));
            byte[] digest = messageDigest.digest();

            // Convert byte array into signum representation
            BigInteger bigInt = new BigInteger(1, digest);

            // Convert message digest into hex value
            StringBuilder hashText = new StringBuilder(bigInt.toString(16));

            // Add preceding 0s to make it 32 hex characters
            while (hashText.length() < 32) {
                // toString(16) drops leading zeros. A digest starting with bytes 0x00 0x1f gives
                // 30 characters beginning "1f", and two inserted zeros restore the full "001f…"
                // form.
                hashText.insert(0, "0");
            }
            // return the HashText
            return hashText.toString();
        }

        // For specifying wrong message digest algorithms
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The getters are called in this order, so the account ID and merchant type are checked first,
     * then the name, then the amount, then the optional labels. The currency is passed through
     * without any check here.
     */
    private String generateMerchant() throws KHQRException {
        MerchantPresentedMode merchantPresentedMode = new MerchantPresentedMode();
        merchantPresentedMode.addMerchantAccountInformation(getMerchantAccountInformation());
        merchantPresentedMode.setMerchantName(getMerchantName());
        // A null result for a zero amount tells the builder there is no amount to write.
        merchantPresentedMode.setTransactionAmount(getAmount());
        merchantPresentedMode.setTransactionCurrency(this.currency);
        merchantPresentedMode.setMerchantCity(MERCHANT_CITY);
        merchantPresentedMode.setCountryCode(COUNTRY_CODE);
        merchantPresentedMode.setPayloadFormatIndicator(PAYLOAD_FORMAT_INDICATOR);
        merchantPresentedMode.setPointOfInitiationMethod(getQrType());
        merchantPresentedMode.setMerchantCategoryCode(MERCHANT_CATEGORY_CODE);
        merchantPresentedMode.setAdditionalDataField(getAdditionalDataField());
        // The builder's toString produces the final encoded string, which generate() then hashes.
        return merchantPresentedMode.toString();
    }

    public static KHQRResponse<KHQRDecodeData> decode(String qr) {
        KHQRResponse<KHQRDecodeData> khqrResponse = new KHQRResponse<>();
        KHQRStatus khqrStatus = new KHQRStatus();
        // This applies the same blank and minimum-length rule as verify, and fails with error 8
        // before the parser is involved.
        if (StringUtils.isBlank(qr) || qr.trim().length() < 8) {
            setInvalidQrData(khqrResponse, khqrStatus);
        } else {
            try {
                MerchantPresentedDecodeMode merchantPresentedDecodeMode = new MerchantPresentedDecodeMode();
                KHQRDecodeData khqrDecodeData = merchantPresentedDecodeMode.decode(qr);
                khqrResponse.setKHQRStatus(khqrStatus);
                khqrResponse.setData(khqrDecodeData);
            } catch (KHQRException e) {
                khqrStatus.setCode(Constant.ERROR_CODE);
                khqrStatus.setErrorCode(e.getErrorCode());
                khqrStatus.setMessage(e.getMessage());
                khqrResponse.setKHQRStatus(khqrStatus);
            }
        }
        return khqrResponse;
    }

    /**
     * Builds the error 8 status for the decode response type, the counterpart of
     * setStatusInvalidQr.
     */
    private static void setInvalidQrData(KHQRResponse<KHQRDecodeData> khqrResponse, KHQRStatus khqrStatus) {
        khqrStatus.setErrorCode(8);
        khqrStatus.setCode(Constant.ERROR_CODE);
        khqrStatus.setMessage(KHQRErrorCode.errorCodeMap.get(8));
        khqrResponse.setKHQRStatus(khqrStatus);
    }

    public static KHQRResponse<KHQRDeepLinkData> generateDeepLink(String url, String qr, SourceInfo sourceInfo) {
        // The URL is checked before the QR, so a bad URL reports 29 even when the QR is also
        // invalid.
        if (KHQRValidation.isEmpty(url) || KHQRValidation.isUrlInvalid(url))
            return GenerateDeepLinkPresenter.responseError(29);

        KHQRResponse<CRCValidation> crcValidation = BakongKHQR.verify(qr);

        // The error-code test must come first, because verify leaves the data unset for blank or
        // too-short input. In that case the short-circuit means getData() is never read.
        if (crcValidation.getKHQRStatus().getCode() == Constant.ERROR_CODE ||
                (!crcValidation.getData().isValid())) {
            KHQRStatus status = crcValidation.getKHQRStatus();
            // The verify status is passed on when it carries both an error code and a message.
            // Otherwise, for example a checksum mismatch after a successful decode, the result
            // falls back to error 8.
            return status.getErrorCode() != null && status.getMessage() != null ?
                    GenerateDeepLinkPresenter.responseError(status.getErrorCode()) :
                    GenerateDeepLinkPresenter.responseError(8);
        }

        // Source info is checked only after the QR has passed verification, and failure gives
        // error 14.
        if (KHQRValidation.isSourceInfoInvalid(sourceInfo))
            return GenerateDeepLinkPresenter.responseError(
                    14
            );

        try {
            return new GenerateDeepLinkPresenter(url, qr, sourceInfo).generate();
        } catch (KHQRException exception) {
            // Errors raised while building the link are returned as an error response with the
            // same code instead of being thrown.
            return GenerateDeepLinkPresenter.responseError(exception.getErrorCode());
        }
    }
}
