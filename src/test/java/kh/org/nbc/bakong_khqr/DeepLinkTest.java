package kh.org.nbc.bakong_khqr;

import static kh.org.nbc.bakong_khqr.BakongKHQRTest.DYNAMIC_QR;
import static kh.org.nbc.bakong_khqr.BakongKHQRTest.STATIC_QR;
import static kh.org.nbc.bakong_khqr.BakongKHQRTest.assertError;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;

import com.sun.net.httpserver.HttpServer;
import kh.org.nbc.bakong_khqr.model.Constant;
import kh.org.nbc.bakong_khqr.model.KHQRDeepLinkData;
import kh.org.nbc.bakong_khqr.model.KHQRResponse;
import kh.org.nbc.bakong_khqr.model.SourceInfo;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.DeepLinkApiStub;

class DeepLinkTest {
    static final SourceInfo SOURCE_INFO =
            new SourceInfo("https://example.com/icon.png", "Coffee Corner", "https://example.com/paid");
    static HttpServer server;
    static String url;

    @BeforeAll
    static void startStub() throws IOException {
        // Port 0 lets the system choose a free port, so the URL is built from the port the server
        // actually bound.
        server = DeepLinkApiStub.start(0);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + DeepLinkApiStub.PATH;
    }

    @AfterAll
    static void stopStub() {
        server.stop(0);
    }

    /**
     * Fails the calling test unless the response status is a success, so callers can use the
     * returned link directly.
     */
    static String shortLink(String qr, SourceInfo sourceInfo) {
        KHQRResponse<KHQRDeepLinkData> response = BakongKHQR.generateDeepLink(url, qr, sourceInfo);
        assertEquals(Constant.SUCCESS_CODE, response.getKHQRStatus().getCode());
        return response.getData().getShortLink();
    }

    @Test
    void generateDeepLinkGivesEachCodeItsShortLink() {
        String staticLink = shortLink(STATIC_QR, SOURCE_INFO);
        assertTrue(staticLink.startsWith("http://127.0.0.1:"));
        assertNotEquals(staticLink, shortLink(DYNAMIC_QR, SOURCE_INFO));
        assertTrue(shortLink(STATIC_QR, null).startsWith("http://127.0.0.1:"));
    }

    @Test
    void generateDeepLinkReportsWhatFailed() throws IOException {
        assertError(BakongKHQR.generateDeepLink("not a url", STATIC_QR, SOURCE_INFO), 29);
        // Replaces the QR code's last character so the code no longer matches its original form.
        String changed = STATIC_QR.substring(0, STATIC_QR.length() - 1) + "F";
        assertError(BakongKHQR.generateDeepLink(url, changed, SOURCE_INFO), 8);
        assertError(BakongKHQR.generateDeepLink("http://127.0.0.1:1/x", STATIC_QR,
                new SourceInfo("https://example.com/icon.png", "", "https://example.com/paid")), 14);
        // An app name of only a space gives the same code as an empty one.
        assertError(BakongKHQR.generateDeepLink(url, STATIC_QR,
                new SourceInfo("https://example.com/icon.png", " ", "https://example.com/paid")), 14);
        // The server answers a wrong path with a not-found status instead of a JSON reply.
        assertError(BakongKHQR.generateDeepLink(url + "/other", STATIC_QR, SOURCE_INFO), 20);
        int freePort;
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so the
        // next request cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            freePort = socket.getLocalPort();
        }
        assertError(BakongKHQR.generateDeepLink("http://127.0.0.1:" + freePort + "/", STATIC_QR, SOURCE_INFO), 20);
    }
}
