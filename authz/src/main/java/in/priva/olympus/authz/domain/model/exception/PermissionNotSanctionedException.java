/*
 * An unchecked, final exception without fields, message or cause, identified purely by type.
 */
package in.priva.olympus.authz.domain.model.exception;

public final class PermissionNotSanctionedException extends RuntimeException {

}
