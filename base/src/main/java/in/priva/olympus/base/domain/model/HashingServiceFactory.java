/*
 * Returns the HashingService implementation for the given HashAlgorithm value.
 */
package in.priva.olympus.base.domain.model;

public interface HashingServiceFactory {

	HashingService getHashingService(HashAlgorithm hashAlgorithm);

    
}
