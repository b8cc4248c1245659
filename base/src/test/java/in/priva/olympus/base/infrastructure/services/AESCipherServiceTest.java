/*
 * Encrypts a string containing a non-ASCII character with the AES service from the default
 * factory. The same key must restore it exactly, and a second random key must not.
 */
package in.priva.olympus.base.infrastructure.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import in.priva.olympus.base.domain.model.CipherAlgorithm;
import in.priva.olympus.base.domain.model.CipherService;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.junit.jupiter.api.Test;

class AESCipherServiceTest {

    @Test
    void decryptsWhatItEncryptedOnlyUnderTheSameKey() throws Exception {
        final CipherService cipherService = new DefaultCipherServiceFactory().getCipherService(CipherAlgorithm.AES);
        final KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        final SecretKey key = keyGenerator.generateKey();

        final byte[] encrypted = cipherService.encrypt(key, "olympus ✓ secret");

        assertEquals("olympus ✓ secret", cipherService.decrypt(key, encrypted));
        String otherwise;
        // A wrong key may either throw or return other text. A throw becomes null here, so in both
        // cases the test only requires that the plaintext does not come back.
        try {
            otherwise = cipherService.decrypt(keyGenerator.generateKey(), encrypted);
        } catch (Exception wrongKey) {
            otherwise = null;
        }
        assertNotEquals("olympus ✓ secret", otherwise);
    }
}
