package kh.org.nbc.bakong_khqr.utils;

import java.nio.charset.StandardCharsets;

public class BakongKHQRUtils {

    /**
     * "" for null, else the object's text.
     */
    public static String ofNullable(Object object) {
        return object == null ? "" : object.toString();
    }

    /**
     * The CRC that EMV QR codes carry in tag 63: CRC-16/CCITT-FALSE (polynomial 0x1021, initial
     * value 0xFFFF) over the UTF-8 bytes, as four upper-case hex digits.
     */
    public static String getChecksumResult(String text) {
        int crc = 0xFFFF;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            // Masking with 0xFF stops bytes at or above 0x80, as in non-ASCII UTF-8, from
            // sign-extending into the high bits.
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                // Bits pushed above bit 15 never reach the low 16 bits, so the mask is applied
                // only once, at the end.
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        // %04X pads with zeros, so 0x0ABC gives "0ABC".
        return String.format("%04X", crc & 0xFFFF);
    }
}
