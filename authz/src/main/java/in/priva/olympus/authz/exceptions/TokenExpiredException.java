/*
 * An unchecked, final exception without fields, recognised only by its type.
 */
package in.priva.olympus.authz.exceptions;

public final class TokenExpiredException extends RuntimeException {
}
