package kh.org.nbc.bakong_khqr.model;

import java.io.Serializable;

import kh.org.nbc.bakong_khqr.core.TagLengthString;
import kh.org.nbc.bakong_khqr.utils.BakongKHQRUtils;

/**
 * The value of the RFU for KHQR template (tag 99): the KHQR timestamp sub-field.
 */
public class RfuForKhqr implements Serializable {

    /**
     * This stays null until setTimestamp is called; toString then gives "" and nothing is written.
     */
    private TagLengthString timestamp;

    public final void setTimestamp(String timestamp) {
        // A blank timestamp also writes nothing, because TagLengthString gives "" for it.
        this.timestamp = new TagLengthString(KHQRMerchantPresentedCodes.TIMESTAMP, timestamp);
    }

    @Override
    public String toString() {
        return BakongKHQRUtils.ofNullable(timestamp);
    }
}
