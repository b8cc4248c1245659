/*
 * Symmetric contract: encrypt turns a string into bytes under a SecretKey, and decrypt reverses
 * it.
 */
package in.priva.olympus.base.domain.model;

import javax.crypto.SecretKey;

public interface CipherService {
    byte[] encrypt(SecretKey key, String value);

    String decrypt(SecretKey key, byte[] value);
}
