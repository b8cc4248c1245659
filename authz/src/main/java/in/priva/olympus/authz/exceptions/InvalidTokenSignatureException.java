/*
 * An unchecked, final exception with no fields; its type alone carries the meaning.
 */
package in.priva.olympus.authz.exceptions;

public final class InvalidTokenSignatureException extends RuntimeException {
}
