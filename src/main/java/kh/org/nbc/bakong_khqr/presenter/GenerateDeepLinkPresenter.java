package kh.org.nbc.bakong_khqr.presenter;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import com.google.gson.Gson;

import kh.org.nbc.bakong_khqr.exception.KHQRException;
import kh.org.nbc.bakong_khqr.model.ApiErrorCode;
import kh.org.nbc.bakong_khqr.model.Constant;
import kh.org.nbc.bakong_khqr.model.GenerateDeepLinkBody;
import kh.org.nbc.bakong_khqr.model.KHQRDeepLinkData;
import kh.org.nbc.bakong_khqr.model.KHQRErrorCode;
import kh.org.nbc.bakong_khqr.model.KHQRResponse;
import kh.org.nbc.bakong_khqr.model.KHQRStatus;
import kh.org.nbc.bakong_khqr.model.SourceInfo;

/**
 * Asks the deep-link web API for the short link of a KHQR code.
 */
public class GenerateDeepLinkPresenter {
    /**
     * One limit serves both connecting and the whole exchange. A timeout is an IOException, so it
     * becomes error 20.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(30);
    /**
     * Gson instances are thread-safe, so one is shared by all calls.
     */
    private static final Gson GSON = new Gson();

    private final String url;
    private final String qr;
    private final SourceInfo sourceInfo;

    public GenerateDeepLinkPresenter(String url, String qr, SourceInfo sourceInfo) {
        this.url = url;
        this.qr = qr;
        this.sourceInfo = sourceInfo;
    }

    /**
     * The API's JSON reply.
     */
    private static class DeepLinkReply {
        int responseCode;
        Integer errorCode;
        KHQRDeepLinkData data;
    }

    /**
     * POSTs the code and source info; a reply with responseCode 0 gives the short link. The code has
     * passed verify already, so a missing field that the API reports is in the source info (14);
     * any other failure it reports, such as DEEP_LINK_GENERATE_FAILED, is 19.
     * A 404, no connection or no answer in time means the API can't be reached (20).
     */
    public KHQRResponse<KHQRDeepLinkData> generate() throws KHQRException {
        GenerateDeepLinkBody body = new GenerateDeepLinkBody();
        body.setQr(qr);
        body.setSourceInfo(sourceInfo);
        HttpResponse<String> response = null;
        try {
            // URI.create throws IllegalArgumentException for malformed text. Only IOException and
            // InterruptedException are turned into 20 below.
            HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                    .timeout(TIMEOUT)
                    .header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(GSON.toJson(body)))
                    .build();
            // A new client is built for each call.
            response = HttpClient.newBuilder().connectTimeout(TIMEOUT).build()
                    .send(request, HttpResponse.BodyHandlers.ofString());
        } catch (IOException e) {
            KHQRException.throwCustomerException(20);
        } catch (InterruptedException e) {
            // This restores the interrupt flag that catching cleared, so code up the stack still
            // sees it.
            Thread.currentThread().interrupt();
            KHQRException.throwCustomerException(20);
        }
        // Only 404 is singled out. Any other status has its body read as a reply, the same as a
        // 200.
        if (response.statusCode() == Constant.NOT_FOUND) {
            KHQRException.throwCustomerException(20);
        }
        DeepLinkReply reply = GSON.fromJson(response.body(), DeepLinkReply.class);
        // A reply that omits responseCode leaves the int at 0.
        if (reply.responseCode != Constant.SUCCESS_CODE) {
            // An absent errorCode reads as null; testing for null first avoids unboxing it.
            boolean fieldMissing = reply.errorCode != null && reply.errorCode == ApiErrorCode.REQUIRED_FIELD_MISSING;
            KHQRException.throwCustomerException(fieldMissing ? 14 : 19);
        }
        KHQRResponse<KHQRDeepLinkData> khqrResponse = new KHQRResponse<>();
        khqrResponse.setKHQRStatus(new KHQRStatus());
        khqrResponse.setData(reply.data);
        return khqrResponse;
    }

    /**
     * This builds a failed status whose message comes from the map. No data is set.
     */
    public static KHQRResponse<KHQRDeepLinkData> responseError(int errorCode) {
        KHQRStatus khqrStatus = new KHQRStatus();
        khqrStatus.setCode(Constant.ERROR_CODE);
        khqrStatus.setErrorCode(errorCode);
        khqrStatus.setMessage(KHQRErrorCode.errorCodeMap.get(errorCode));
        KHQRResponse<KHQRDeepLinkData> khqrResponse = new KHQRResponse<>();
        khqrResponse.setKHQRStatus(khqrStatus);
        return khqrResponse;
    }
}
