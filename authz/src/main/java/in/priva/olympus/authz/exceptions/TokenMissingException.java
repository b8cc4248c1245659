/*
 * An unchecked, final exception carrying no state beyond its type.
 */
package in.priva.olympus.authz.exceptions;

public final class TokenMissingException extends RuntimeException {
}
