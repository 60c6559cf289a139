package kh.org.nbc.bakong_khqr.model;

import java.io.Serializable;

import kh.org.nbc.bakong_khqr.core.TagLengthString;
import kh.org.nbc.bakong_khqr.utils.BakongKHQRUtils;
import kh.org.nbc.bakong_khqr.utils.StringUtils;

/**
 * The Additional Data Field Template
 *
 * <p>Data object including, but not limited to data values entered by customers, payment reference details, etc
 */
public class AdditionalDataField implements Serializable {

  private TagLengthString billNumber;
  private TagLengthString storeLabel;
  private TagLengthString terminalLabel;

  /**
   * Sets store label.
   *
   * @param storeLabel the store label
   */
  public final void setStoreLabel(String storeLabel) {
    this.storeLabel = new TagLengthString(KHQRMerchantPresentedCodes.ADDITIONAL_DATA_FIELD_STORE_LABEL, storeLabel);
  }

  /**
   * Sets bill number.
   *
   * @param billNumber the bill number
   */
  public final void setBillNumber(String billNumber) {
    this.billNumber = new TagLengthString(KHQRMerchantPresentedCodes.ADDITIONAL_DATA_FIELD_BILL_NUMBER, billNumber);
  }

  /**
   * Sets terminal label.
   *
   * @param terminalLabel the terminal label
   */
  public final void setTerminalLabel(String terminalLabel) {
    this.terminalLabel = new TagLengthString(KHQRMerchantPresentedCodes.ADDITIONAL_DATA_FIELD_TERMINAL_LABEL, terminalLabel);
  }

  /**
   * Sub-fields go out in the fixed order bill number, store label, terminal label (tags 01, 03,
   * 07).
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(BakongKHQRUtils.ofNullable(billNumber));
    sb.append(BakongKHQRUtils.ofNullable(storeLabel));
    sb.append(BakongKHQRUtils.ofNullable(terminalLabel));
    String string = sb.toString();
    // An empty result lets the enclosing template leave tag 62 out entirely.
    if (StringUtils.isBlank(string)) {
      return "";
    }
    return string;
  }
}
