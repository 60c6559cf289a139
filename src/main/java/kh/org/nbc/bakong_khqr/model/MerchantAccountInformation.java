package kh.org.nbc.bakong_khqr.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kh.org.nbc.bakong_khqr.core.TagLengthString;
import kh.org.nbc.bakong_khqr.utils.StringUtils;

/**
 * The API for constructing Merchant Account Information
 *
 */
public class MerchantAccountInformation implements Serializable {

  /**
   * Encoded under sub-tag "00" of the merchant account template.
   */
  private TagLengthString globallyUniqueIdentifier;

  /**
   * Payment network specific fields, encoded after the identifier under their own sub-tags.
   */
  private final List<TagLengthString> paymentNetworkSpecifics = new ArrayList<>();

  /**
   * Instantiates a new Merchant account information.
   */
  public MerchantAccountInformation() {
  }

  /**
   * Instantiates a new Merchant account information.
   *
   * @param globallyUniqueIdentifier the globally unique identifier
   */
  public MerchantAccountInformation(String globallyUniqueIdentifier) {
    // Both constructors route through the final setters, so subclasses cannot change how the
    // identifier is stored.
    setGloballyUniqueIdentifier(globallyUniqueIdentifier);
  }

  /**
   * Instantiates a new Merchant account information.
   *
   * @param globallyUniqueIdentifier the globally unique identifier
   * @param paymentNetworkSpecificTag   the payment network specific tag
   * @param paymentNetworkSpecificValue the payment network specific value
   */
  public MerchantAccountInformation(
      String globallyUniqueIdentifier, String paymentNetworkSpecificTag, String paymentNetworkSpecificValue) {
    setGloballyUniqueIdentifier(
            globallyUniqueIdentifier, paymentNetworkSpecificTag, paymentNetworkSpecificValue);
  }

  /**
   * Sets globally unique identifier.
   *
   * @param globallyUniqueIdentifier the globally unique identifier
   */
  public final void setGloballyUniqueIdentifier(String globallyUniqueIdentifier) {
    this.globallyUniqueIdentifier =
            new TagLengthString(
                    KHQRMerchantPresentedCodes.MERCHANT_ACCOUNT_INFORMATION_GLOBALLY_UNIQUE_IDENTIFIER,
                    globallyUniqueIdentifier);
  }

  /**
   * Sets globally unique identifier.
   *
   * @param globallyUniqueIdentifier the globally unique identifier
   * @param paymentNetworkSpecificTag   the payment network specific tag
   * @param paymentNetworkSpecificValue the payment network specific value
   */
  public final void setGloballyUniqueIdentifier(
          String globallyUniqueIdentifier, String paymentNetworkSpecificTag, String paymentNetworkSpecificValue
  ) {
    this.globallyUniqueIdentifier =
            new TagLengthString(KHQRMerchantPresentedCodes.MERCHANT_ACCOUNT_INFORMATION_GLOBALLY_UNIQUE_IDENTIFIER,
                    globallyUniqueIdentifier);
    paymentNetworkSpecifics.clear();
    addPaymentNetworkSpecific(paymentNetworkSpecificTag, paymentNetworkSpecificValue);
  }

  /**
   * Adds a payment network specific field.
   *
   * @param paymentNetworkSpecificTag   the payment network specific tag
   * @param paymentNetworkSpecificValue the payment network specific value
   */
  public final void addPaymentNetworkSpecific(String paymentNetworkSpecificTag, String paymentNetworkSpecificValue) {
    paymentNetworkSpecifics.add(new TagLengthString(paymentNetworkSpecificTag, paymentNetworkSpecificValue));
  }

  /**
   * Returns "" when no identifier is set, so the enclosing template is left out.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    if (globallyUniqueIdentifier != null) {
      sb.append(globallyUniqueIdentifier.toString());
    }
    for (TagLengthString paymentNetworkSpecific : paymentNetworkSpecifics) {
      sb.append(paymentNetworkSpecific.toString());
    }
    String string = sb.toString();
    if (StringUtils.isBlank(string)) {
      return "";
    }
    return string;
  }
}
