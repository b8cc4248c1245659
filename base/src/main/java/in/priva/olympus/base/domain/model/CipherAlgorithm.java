/*
 * Names the cipher algorithms a CipherServiceFactory can be asked for; only AES.
 */
package in.priva.olympus.base.domain.model;

public enum CipherAlgorithm {

    AES;

}
