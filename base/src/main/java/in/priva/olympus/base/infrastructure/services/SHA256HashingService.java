/*
 * Digests a string's UTF-8 bytes with SHA-256. It takes a new MessageDigest on every call because
 * instances keep state and are not thread-safe.
 */
package in.priva.olympus.base.infrastructure.services;

import in.priva.olympus.base.domain.model.HashingService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import lombok.SneakyThrows;

public class SHA256HashingService implements HashingService {

    @Override
    @SneakyThrows
    public byte[] hash(final String value) {
        return MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
    }
}
