/*
 * Returns the CipherService implementation for the given CipherAlgorithm value.
 */
package in.priva.olympus.base.domain.model;

public interface CipherServiceFactory {

	CipherService getCipherService(CipherAlgorithm cipherAlgorithm);

    
}
