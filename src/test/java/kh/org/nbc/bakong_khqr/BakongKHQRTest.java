/*
 * JUnit tests of the public BakongKHQR API. They compare generate with fixed expected codes, check
 * the order in which generate reports failures, run verify on altered, padded and unreadable
 * codes, and run decode on a round trip and on codes edited to break one field. assertError checks
 * the error status, the code and the mapped message together.
 */
package kh.org.nbc.bakong_khqr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import kh.org.nbc.bakong_khqr.model.CRCValidation;
import kh.org.nbc.bakong_khqr.model.Constant;
import kh.org.nbc.bakong_khqr.model.KHQRCurrency;
import kh.org.nbc.bakong_khqr.model.KHQRData;
import kh.org.nbc.bakong_khqr.model.KHQRDecodeData;
import kh.org.nbc.bakong_khqr.model.KHQRErrorCode;
import kh.org.nbc.bakong_khqr.model.KHQRMerchantType;
import kh.org.nbc.bakong_khqr.model.KHQRResponse;
import kh.org.nbc.bakong_khqr.model.MerchantAccountInformation;
import kh.org.nbc.bakong_khqr.model.MerchantAccountInformationTemplate;
import org.junit.jupiter.api.Test;

class BakongKHQRTest {
    /**
     * The expected code for an individual account with a null currency and no amount. It has point
     * of initiation "11", no tag 54, currency 116, an account template under tag 29, and checksum
     * 1ABE.
     */
    static final String STATIC_QR =
            "00020101021129180014test_user@devb5204599953031165802KH5909Test Shop6010Phnom Penh63041ABE";
    /**
     * The expected code for a USD merchant with an amount. It has point of initiation "12",
     * "2500.0" in tag 54 with length 06, currency 840, and tag 62 of length 25, holding
     * "0108INV-0042" (12 characters) and "0309Riverside" (13 characters).
     */
    static final String DYNAMIC_QR = "00020101021230150011shop_a@abaa52045999530384054062500.05802KH"
            + "5913Coffee Corner6010Phnom Penh62250108INV-00420309Riverside630473E9";

    static void assertError(KHQRResponse<?> response, int errorCode) {
        assertEquals(Constant.ERROR_CODE, response.getKHQRStatus().getCode());
        assertEquals(errorCode, response.getKHQRStatus().getErrorCode());
        // The message must equal the map's text for that code, so a wrong code or message fails
        // even when the status is an error.
        assertEquals(KHQRErrorCode.errorCodeMap.get(errorCode), response.getKHQRStatus().getMessage());
    }

    @Test
    void generateWritesTheFieldsInTagOrderWithTheirChecksumAndMd5() {
        KHQRResponse<KHQRData> response = new BakongKHQR("test_user@devb", null, "Test Shop",
                KHQRMerchantType.INDIVIDUAL, null, null, null).generate();
        assertEquals(Constant.SUCCESS_CODE, response.getKHQRStatus().getCode());
        assertNull(response.getKHQRStatus().getErrorCode());
        assertEquals(STATIC_QR, response.getData().getQr());
        assertEquals("cad07412badeca7d4892e0df24ddebc8", response.getData().getMd5());

        assertEquals(DYNAMIC_QR, new BakongKHQR("shop_a@abaa", KHQRCurrency.USD, 2500.0, "Coffee Corner",
                KHQRMerchantType.MERCHANT, "Riverside", null, "INV-0042").generate().getData().getQr());

        BakongKHQR riel = new BakongKHQR("test_user@devb", KHQRCurrency.KHR, "Test Shop",
                KHQRMerchantType.INDIVIDUAL, null, null, null);
        riel.setAmount(10000000.0);
        // Ten million riel is written as "10000000" with length 08, without the ".0" that the USD
        // amount shows.
        assertTrue(riel.generate().getData().getQr().contains("540810000000"));

        MerchantAccountInformationTemplate account = new MerchantAccountInformationTemplate("30");
        account.setValue(new MerchantAccountInformation("shop_a@abaa", "01", "1234"));
        account.addPaymentNetworkSpecific("02", "ABAA");
        // The template length 31 is the sum of "0011shop_a@abaa" (15 characters), "01041234" (8)
        // and "0204ABAA" (8).
        assertEquals("30310011shop_a@abaa010412340204ABAA", account.toString());
    }

    @Test
    void generateReportsTheFirstFailedCheckWithoutData() {
        // Each step fixes the previous fault and introduces one new one, so each assertion sees a
        // single failing check.
        BakongKHQR khqr = new BakongKHQR("test_user@devb", null, "", KHQRMerchantType.INDIVIDUAL, null, null, null);
        assertError(khqr.generate(), 2);
        khqr.setMerchantName("Test Shop");
        khqr.setBakongAccountID("abc");
        assertError(khqr.generate(), 3);
        khqr.setBakongAccountID("test_user@devb");
        khqr.setKHQRMerchantType(null);
        assertError(khqr.generate(), 5);
        khqr.setKHQRMerchantType(KHQRMerchantType.INDIVIDUAL);
        khqr.setAmount(-1.0);
        assertError(khqr.generate(), 4);
        khqr.setAmount(1.0);
        // The 26-letter store label is too long, giving error 11, and the failed response carries
        // no data.
        khqr.setStoreLabel("abcdefghijklmnopqrstuvwxyz");
        KHQRResponse<KHQRData> response = khqr.generate();
        assertError(response, 11);
        assertNull(response.getData());
    }

    @Test
    void verifyComparesTheChecksumOfTheTrimmedCode() {
        KHQRResponse<CRCValidation> response = BakongKHQR.verify(STATIC_QR);
        assertEquals(Constant.SUCCESS_CODE, response.getKHQRStatus().getCode());
        assertTrue(response.getData().isValid());
        // Changing the last checksum digit still returns a success status; a mismatch only sets
        // valid to false.
        String changed = STATIC_QR.substring(0, STATIC_QR.length() - 1) + "F";
        assertEquals(Constant.SUCCESS_CODE, BakongKHQR.verify(changed).getKHQRStatus().getCode());
        assertFalse(BakongKHQR.verify(changed).getData().isValid());
        // A trailing newline is trimmed before comparison, so the code still verifies.
        assertTrue(BakongKHQR.verify(STATIC_QR + "\n").getData().isValid());
    }

    @Test
    void verifyRejectsShortAndUnreadableCodes() {
        // Empty and four-character input give error 8 with no data. Longer unreadable text, as
        // below, gives error 8 together with a CRCValidation whose valid is false.
        for (String code : new String[]{"", "1234"}) {
            assertError(BakongKHQR.verify(code), 8);
            assertNull(BakongKHQR.verify(code).getData());
        }
        KHQRResponse<CRCValidation> response = BakongKHQR.verify("hello there, world");
        assertError(response, 8);
        assertFalse(response.getData().isValid());
    }

    @Test
    void decodeGivesBackTheFieldsThatWentIn() {
        KHQRResponse<KHQRDecodeData> response = BakongKHQR.decode(DYNAMIC_QR);
        assertEquals(Constant.SUCCESS_CODE, response.getKHQRStatus().getCode());
        KHQRDecodeData data = response.getData();
        assertEquals("30", data.getMerchantType());
        assertEquals("shop_a@abaa", data.getBakongAccountID());
        assertEquals("Coffee Corner", data.getMerchantName());
        assertEquals("2500.0", data.getTransactionAmount());
        assertEquals("840", data.getTransactionCurrency());
        assertEquals("KH", data.getCountryCode());
        assertEquals("Phnom Penh", data.getMerchantCity());
        assertEquals("INV-0042", data.getBillNumber());
        assertEquals("Riverside", data.getStoreLabel());
        assertEquals("5999", data.getMerchantCategoryCode());
        assertEquals("12", data.getPointOfInitiationMethod());
        assertEquals("73E9", data.getCrc());
    }

    @Test
    void decodeChecksEachField() {
        // The 26-letter name replaces the 9-character one, with its length written as 26, so the
        // text still parses and only the name length check fails.
        assertError(BakongKHQR.decode(STATIC_QR.replace("5909Test Shop", "5926abcdefghijklmnopqrstuvwxyz")), 7);
        // The second field claims two characters that are not there, so the reader fails.
        assertError(BakongKHQR.decode("0002010102"), 8);
        assertError(BakongKHQR.decode(STATIC_QR.replace("5303116", "53041160")), 15);
        // Replacing the @ with an underscore keeps the length at 14 and fails only the account
        // format check.
        assertError(BakongKHQR.decode(STATIC_QR.replace("0014test_user@devb", "0014test_user_devb")), 3);
        // The store label grows by 17 characters, so the template length changes from 25 to 42 to
        // keep the code readable up to the label check.
        assertError(BakongKHQR.decode(DYNAMIC_QR.replace("0309Riverside", "0326abcdefghijklmnopqrstuvwxyz")
                .replace("6225", "6242")), 11);
    }
}
