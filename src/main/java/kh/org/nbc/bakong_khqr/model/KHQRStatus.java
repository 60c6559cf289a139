package kh.org.nbc.bakong_khqr.model;

/**
 * A fresh status is a success: code is Constant.SUCCESS_CODE, errorCode and message are null.
 */
public class KHQRStatus {
    /**
     * The code starts as success, so a status is only a failure once setCode changes it.
     */
    private int code = Constant.SUCCESS_CODE;
    /**
     * This is an Integer so that a success can leave it null; the tests assert null on success.
     */
    private Integer errorCode;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
