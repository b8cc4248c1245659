/*
 * An unchecked, final exception with no fields, distinguished from the others only by type.
 */
package in.priva.olympus.authz.domain.model.exception;

public final class RoleNotAssignedException extends RuntimeException {

}
