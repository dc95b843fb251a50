/*
 * Supplies two AdvertiseConstants.AdvertiseBase values, a primary and a secondary one.
 */
package app.filescan;

public interface ListingSource {
	AdvertiseConstants.AdvertiseBase getPrimary();
	AdvertiseConstants.AdvertiseBase getSecondary();

}
