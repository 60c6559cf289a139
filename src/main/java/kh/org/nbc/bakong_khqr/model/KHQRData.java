/*
 * Plain mutable bean that holds a generated QR string together with its md5 value; toString shows
 * both inside single quotes, so an unset field appears as 'null'.
 */
package kh.org.nbc.bakong_khqr.model;

public class KHQRData {
    private String qr;
    private String md5;

    public KHQRData() {}

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String toString() {
        return "KHQRData{" +
                "qr='" + qr + '\'' +
                ", md5='" + md5 + '\'' +
                '}';
    }
}
