package kh.org.nbc.bakong_khqr.model;

/**
 * The short link that the deep-link API gives for a KHQR code.
 */
public class KHQRDeepLinkData {
    /**
     * Gson sets this from the data object of the API's reply, matching on the field name
     * shortLink.
     */
    private String shortLink;

    public String getShortLink() {
        return shortLink;
    }

    public void setShortLink(String shortLink) {
        this.shortLink = shortLink;
    }
}
