/*
 * Hashes "abc" through the SHA-256 service from the default factory and compares the lowercase hex
 * of the 32-byte digest with the well-known SHA-256 value for that input.
 */
package in.priva.olympus.base.infrastructure.services;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.common.io.BaseEncoding;

import in.priva.olympus.base.domain.model.HashAlgorithm;

import org.junit.jupiter.api.Test;

class SHA256HashingServiceTest {

    @Test
    void hashesToThePublishedDigest() {
        final byte[] digest = new DefaultHashingServiceFactory().getHashingService(HashAlgorithm.SHA256).hash("abc");

        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                BaseEncoding.base16().lowerCase().encode(digest));
    }
}
