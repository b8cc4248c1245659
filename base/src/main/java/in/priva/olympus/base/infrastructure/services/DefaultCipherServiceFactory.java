/*
 * Maps a CipherAlgorithm to its CipherService. AES gets the single AESCipherService held in a
 * field and shared by every call. Any other value, null included, throws
 * UnsupportedOperationException.
 */
package in.priva.olympus.base.infrastructure.services;

import in.priva.olympus.base.domain.model.CipherAlgorithm;
import in.priva.olympus.base.domain.model.CipherService;
import in.priva.olympus.base.domain.model.CipherServiceFactory;

public class DefaultCipherServiceFactory implements CipherServiceFactory {
    private final AESCipherService aesCipherService = new AESCipherService();

    @Override
    public CipherService getCipherService(CipherAlgorithm cipherAlgorithm) {
        if (cipherAlgorithm == CipherAlgorithm.AES) {
            return aesCipherService;
        }
        throw new UnsupportedOperationException();
    }
}
