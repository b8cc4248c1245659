/*
 * An unchecked, final exception with no message or cause, identified by type.
 */
package in.priva.olympus.authz.exceptions;

public final class MalformedTokenException extends RuntimeException {

}
