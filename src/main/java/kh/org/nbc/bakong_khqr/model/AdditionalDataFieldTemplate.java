/*
 * Wraps an AdditionalDataField as one tag-length-value entry under tag 62, writing the tag, a
 * two-digit length and the inner text, or an empty string when the value is unset or its text is
 * blank.
 */
package kh.org.nbc.bakong_khqr.model;

import kh.org.nbc.bakong_khqr.core.TLV;
import kh.org.nbc.bakong_khqr.utils.StringUtils;

/**
 * The type Additional data field template.
 */
public class AdditionalDataFieldTemplate implements TLV<String, AdditionalDataField> {

  private AdditionalDataField value;

  @Override
  public String getTag() {
    return KHQRMerchantPresentedCodes.ADDITIONAL_DATA_FIELD_TEMPLATE;
  }

  @Override
  public AdditionalDataField getValue() {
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
    // An inner string of 9 characters gives "6209" followed by those 9 characters.
    return String.format("%s%02d%s", getTag(), string.length(), string);
  }

  /**
   * Sets value.
   *
   * @param value the value
   */
  public void setValue(AdditionalDataField value) {
    this.value = value;
  }
}
