/*
 * Maps each error number used by the presenters, KHQRException and the tests to its message. The
 * static block fills the map once, when the class loads.
 */
package kh.org.nbc.bakong_khqr.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Error code to message.
 */
public class KHQRErrorCode {
    public static final Map<Integer, String> errorCodeMap = new HashMap<>();

    static {
        errorCodeMap.put(1, "Bakong account ID is empty");
        errorCodeMap.put(2, "Merchant name is empty");
        errorCodeMap.put(3, "Bakong account ID format is invalid");
        errorCodeMap.put(4, "Amount is invalid");
        errorCodeMap.put(5, "Merchant type is missing");
        errorCodeMap.put(6, "Bakong account ID is too long");
        errorCodeMap.put(7, "Merchant name is too long");
        errorCodeMap.put(8, "KHQR is invalid");
        errorCodeMap.put(9, "Payload format indicator length is invalid");
        errorCodeMap.put(10, "Bill number is too long");
        errorCodeMap.put(11, "Store label is too long");
        errorCodeMap.put(12, "Terminal label is too long");
        errorCodeMap.put(13, "Merchant category code length is invalid");
        // The deep-link presenter chooses 14 or 19 from the API's error reply. It uses 20 for a
        // 404, an I/O failure or an interrupted request.
        errorCodeMap.put(14, "Deep-link source info is invalid");
        errorCodeMap.put(15, "Transaction currency length is invalid");
        errorCodeMap.put(16, "CRC length is invalid");
        errorCodeMap.put(17, "Merchant city length is invalid");
        errorCodeMap.put(18, "Country code length is invalid");
        errorCodeMap.put(19, "Deep link could not be generated");
        errorCodeMap.put(20, "Deep-link API cannot be reached");
        // Codes 21 to 28 have no entry, so looking them up gives null.
        errorCodeMap.put(29, "Deep-link URL is invalid");
    }
}
