package example;

import kh.org.nbc.bakong_khqr.BakongKHQR;
import kh.org.nbc.bakong_khqr.model.KHQRCurrency;
import kh.org.nbc.bakong_khqr.model.KHQRMerchantType;
import kh.org.nbc.bakong_khqr.model.SourceInfo;

/**
 * The README's example: generate, verify and decode a KHQR code, then ask the deep-link API at the
 * URL given as the first argument for its short link.
 */
public class Example {
    public static void main(String[] args) {
        // The same arguments that the test expects to produce DYNAMIC_QR, so the printed code has
        // a known checksum.
        String qr = new BakongKHQR("shop_a@abaa", KHQRCurrency.USD, 2500.0, "Coffee Corner",
                KHQRMerchantType.MERCHANT, "Riverside", null, "INV-0042").generate().getData().getQr();
        System.out.println("KHQR:      " + qr);
        System.out.println("valid:     " + BakongKHQR.verify(qr).getData().isValid());
        System.out.println("decoded:   " + BakongKHQR.decode(qr).getData());
        SourceInfo sourceInfo = new SourceInfo("https://example.com/icon.png", "Coffee Corner", "https://example.com/paid");
        // args[0] must be given, otherwise the array access throws before any request is made.
        System.out.println("deep link: " + BakongKHQR.generateDeepLink(args[0], qr, sourceInfo).getData().getShortLink());
    }
}
