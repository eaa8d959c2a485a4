/*
 * Lists the screens a ScreenRedirection call-to-action can point to.
 */
package benefits

enum class RedirectionScreen {
	COMPANY_AFFILIATION,
	REFERRAL,
	ENERGY_SAVING_CERTIFICATES,
}
