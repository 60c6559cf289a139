package kh.org.nbc.bakong_khqr.model;

/**
 * Whether a KHQR code's checksum matches its content.
 */
public class CRCValidation {
    /**
     * This is false by default, so a response that never sets it reads as invalid.
     */
    private boolean valid;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
