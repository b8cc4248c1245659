/*
 * Unchecked base exception for domain errors, with only the default constructor.
 */
package in.priva.olympus.base.domain.model;

public class DomainException extends RuntimeException {

}
