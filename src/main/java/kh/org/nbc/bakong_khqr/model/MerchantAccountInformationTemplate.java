package kh.org.nbc.bakong_khqr.model;

import kh.org.nbc.bakong_khqr.core.TLV;
import kh.org.nbc.bakong_khqr.utils.StringUtils;

/**
 * The type Merchant account information template.
 */
public class MerchantAccountInformationTemplate implements TLV<String, MerchantAccountInformation> {

  /**
   * Unlike the other templates the tag is chosen per instance, such as "29" for individual or "30"
   * for merchant.
   */
  private String tag;
  private MerchantAccountInformation value;

  /**
   * Instantiates a new Merchant account information template.
   */
  public MerchantAccountInformationTemplate() {}

  /**
   * Instantiates a new Merchant account information template.
   *
   * @param tag the tag
   */
  public MerchantAccountInformationTemplate(String tag) {
    setTag(tag);
  }

  /**
   * Instantiates a new Merchant account information template.
   *
   * @param tag                      the tag
   * @param globallyUniqueIdentifier the globally unique identifier
   */
  public MerchantAccountInformationTemplate(String tag, String globallyUniqueIdentifier) {
    setTag(tag);
    setValue(new MerchantAccountInformation(globallyUniqueIdentifier));
  }

  /**
   * Add payment network specific.
   *
   * @param paymentNetworkSpecificTag   the payment network specific tag
   * @param paymentNetworkSpecificValue the payment network specific value
   */
  public void addPaymentNetworkSpecific(String paymentNetworkSpecificTag, String paymentNetworkSpecificValue) {
    // Makes sure a value object exists; an existing value keeps its fields.
    if (getValue() == null) {
      setValue(new MerchantAccountInformation());
    }
    getValue().addPaymentNetworkSpecific(paymentNetworkSpecificTag, paymentNetworkSpecificValue);
  }

  /**
   * Sets tag.
   *
   * @param tag the tag
   */
  public void setTag(String tag) {
    this.tag = tag;
  }

  /**
   * Sets value.
   *
   * @param value the value
   */
  public void setValue(MerchantAccountInformation value) {
    this.value = value;
  }

  @Override
  public String getTag() {
    return tag;
  }

  @Override
  public MerchantAccountInformation getValue() {
    return value;
  }

  /**
   * The tag must be set first, since %s prints a null tag as the text "null".
   */
  @Override
  public String toString() {
    if (value == null) {
      return "";
    }
    String string = value.toString();
    if (StringUtils.isBlank(string)) {
      return "";
    }
    // Produces tag, two-digit length and content, e.g. tag "29" with 20 characters gives "2920"
    // followed by them.
    return String.format("%s%02d%s", tag, string.length(), string);
  }
}
