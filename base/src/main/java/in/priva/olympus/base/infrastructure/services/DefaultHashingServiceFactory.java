/*
 * Maps a HashAlgorithm to its HashingService. SHA256 gets the single SHA256HashingService made
 * with the factory and shared by every call. Any other value, null included, throws
 * UnsupportedOperationException.
 */
package in.priva.olympus.base.infrastructure.services;

import in.priva.olympus.base.domain.model.HashAlgorithm;
import in.priva.olympus.base.domain.model.HashingService;
import in.priva.olympus.base.domain.model.HashingServiceFactory;

public class DefaultHashingServiceFactory implements HashingServiceFactory {
    private final SHA256HashingService sha256HashingService = new SHA256HashingService();

    @Override
    public HashingService getHashingService(HashAlgorithm hashAlgorithm) {
        if (hashAlgorithm == HashAlgorithm.SHA256) {
            return sha256HashingService;
        }
        throw new UnsupportedOperationException();
    }
}
