/*
 * Mutable request body that pairs a QR string with source information, with plain getters, setters
 * and a toString that prints both fields.
 */
package kh.org.nbc.bakong_khqr.model;

public class GenerateDeepLinkBody {
    private String qr;
    private SourceInfo sourceInfo;

    public GenerateDeepLinkBody() {}

    public String getQr() { return qr; }
    public void setQr(String qr) { this.qr = qr; }

    public SourceInfo getSourceInfo() { return sourceInfo; }
    public void setSourceInfo(SourceInfo sourceInfo) { this.sourceInfo = sourceInfo; }

    /**
     * An unset sourceInfo prints as "null"; a set one prints through its own toString.
     */
    @Override
    public String toString() {
        return "GenerateDeepLinkBody{" +
                "qr='" + qr + '\'' +
                ", sourceInfo=" + sourceInfo +
                '}';
    }
}
