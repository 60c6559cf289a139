/*
 * Pairs a KHQRStatus with a typed result. Error responses built by responseError leave the data
 * null.
 */
package kh.org.nbc.bakong_khqr.model;

/**
 * A status and, on success, the data.
 */
public class KHQRResponse<T> {
    private KHQRStatus khqrStatus;
    private T data;

    public KHQRStatus getKHQRStatus() {
        return khqrStatus;
    }

    public void setKHQRStatus(KHQRStatus khqrStatus) {
        this.khqrStatus = khqrStatus;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
