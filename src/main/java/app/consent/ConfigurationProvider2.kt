package app.consent

/**
 * Marker type that adds no members to VendorListItem.
 */
interface ConfigurationProvider2 : VendorListItem
