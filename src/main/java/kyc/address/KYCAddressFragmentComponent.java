package kyc.address;

/** Fills a KYCAddressFragment's fields; KYCAddressFragmentBase casts its component to this type. */
public interface KYCAddressFragmentComponent {
  void inject(KYCAddressFragment fragment);
}
