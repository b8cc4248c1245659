/*
 * Builds a Permission from its string form, with the kind given by PermissionType.
 */
package in.priva.olympus.authz.domain.model;

public interface PermissionFactory {

    Permission getPermission(PermissionType permissionType, String permissionString);
}
