/*
 * Names the hash algorithms a HashingServiceFactory can supply; only SHA256.
 */
package in.priva.olympus.base.domain.model;

public enum HashAlgorithm {

    SHA256

}
