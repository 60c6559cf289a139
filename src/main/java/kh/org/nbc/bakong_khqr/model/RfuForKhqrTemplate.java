/*
 * Wraps an RfuForKhqr value as one tag-length-value entry under tag 99, writing nothing when the
 * value is unset or its text is blank.
 */
package kh.org.nbc.bakong_khqr.model;

import kh.org.nbc.bakong_khqr.core.TLV;
import kh.org.nbc.bakong_khqr.utils.StringUtils;

/**
 * The type Rfu for khqr template.
 */
public class RfuForKhqrTemplate implements TLV<String, RfuForKhqr> {

  private RfuForKhqr  value;

  @Override
  public String getTag() {
    return KHQRMerchantPresentedCodes.RFU_FOR_KHQR;
  }

  @Override
  public RfuForKhqr getValue() {
    return value;
  }

  @Override
  public String toString() {
    if (value == null) {
      return "";
    }
    String string = value.toString();
    if (StringUtils.isBlank(string)) {
      return "";
    }
    // Inner text of 15 characters becomes "9915" followed by that text.
    return String.format("%s%02d%s", getTag(), string.length(), string);
  }

  /**
   * Sets value.
   *
   * @param value the value
   */
  public void setValue(RfuForKhqr  value) {
    this.value = value;
  }
}
