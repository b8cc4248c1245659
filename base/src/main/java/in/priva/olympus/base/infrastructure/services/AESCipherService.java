/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding, and decrypts them again. encrypt makes
 * a fresh random IV one cipher block long and writes it in the clear as the first bytes of the
 * output. The ciphertext of the value's UTF-8 bytes follows it. decrypt reads that IV back through
 * readIv, then streams the rest through the cipher.
 */
package in.priva.olympus.base.infrastructure.services;

import in.priva.olympus.base.domain.model.CipherService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import lombok.SneakyThrows;

public class AESCipherService implements CipherService {

    @Override
    @SneakyThrows
    public byte[] encrypt(SecretKey key, String value) {
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            byte[] initializationVector = new byte[cipher.getBlockSize()];
            secureRandom.nextBytes(initializationVector);
            IvParameterSpec initializationVectorSpec = new IvParameterSpec(initializationVector);
            cipher.init(Cipher.ENCRYPT_MODE, key, initializationVectorSpec);
            // The IV goes first because decrypt reads exactly one block from the start as the IV.
            outputStream.write(initializationVectorSpec.getIV());
            try (
                    CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher)
            ) {
                cipherOutputStream.write(value.getBytes(StandardCharsets.UTF_8));
            }
            // This runs only after the inner stream has closed, because closing it writes the
            // final padded block; for example, a 5-byte value gives 16 IV bytes plus 16 ciphertext
            // bytes, 32 in all.
            return outputStream.toByteArray();
        }
    }

    @Override
    @SneakyThrows
    public String decrypt(SecretKey key, byte[] encrypted) {
        try (ByteArrayInputStream inputStream = new ByteArrayInputStream(encrypted)) {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            // readIv uses up the first block of inputStream, so the CipherInputStream below sees
            // only ciphertext.
            cipher.init(Cipher.DECRYPT_MODE, key, readIv(cipher.getBlockSize(), inputStream));

            try (
                    CipherInputStream cipherInputStream = new CipherInputStream(inputStream, cipher);
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream()
            ){
                int read;
                byte[] buffer = new byte[1024];
                while((read = cipherInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                byte[] decrypted = outputStream.toByteArray();
                return new String(decrypted, StandardCharsets.UTF_8);
            }
        }
    }

    private IvParameterSpec readIv(int ivSizeBytes, InputStream inputStream) throws IOException {
        // Read IV bytes from the beginning of the stream
        byte[] iv = new byte[ivSizeBytes];
        int offset = 0;
        while (offset < iv.length) {
            // read may return fewer bytes than asked for, so the loop goes on until the IV is
            // full.
            int i = inputStream.read(iv, offset, iv.length - offset);
            if (i == -1) {
                // Input shorter than one block, such as an empty array, fails here.
                throw new IOException("Too few bytes for IV in input stream");
            }
            offset += i;
        }
        return new IvParameterSpec(iv);
    }
}
