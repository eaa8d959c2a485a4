package kyc.fragment;

/** Fills a KYCFragment's fields; InputTextUiModel casts its component to this type. */
public interface KYCFragmentComponent {
  void inject(KYCFragment fragment);
}
