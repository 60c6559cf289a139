/*
 * Describes the calling app for a deep-link request. GenerateDeepLinkPresenter sends it in the
 * JSON body, and an API report of a missing required field becomes error 14.
 */
package kh.org.nbc.bakong_khqr.model;

/**
 * The app that asks for a deep link.
 */
public class SourceInfo {
    private String appIconUrl;
    private String appName;
    private String appDeepLinkCallback;

    public SourceInfo(String appIconUrl, String appName, String appDeepLinkCallback) {
        this.appIconUrl = appIconUrl;
        this.appName = appName;
        this.appDeepLinkCallback = appDeepLinkCallback;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDeepLinkCallback() {
        return appDeepLinkCallback;
    }
}
