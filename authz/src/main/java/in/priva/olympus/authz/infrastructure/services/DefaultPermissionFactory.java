/*
 * Turns a permission type and string into a Permission, building only WILDCARD permissions as a
 * WildcardPermission over the raw string.
 */
package in.priva.olympus.authz.infrastructure.services;

import in.priva.olympus.authz.domain.model.Permission;
import in.priva.olympus.authz.domain.model.PermissionFactory;
import in.priva.olympus.authz.domain.model.PermissionType;
import in.priva.olympus.authz.domain.model.WildcardPermission;

public class DefaultPermissionFactory implements PermissionFactory {

  @Override
  public Permission getPermission(
      final PermissionType permissionType, final String permissionStr) {
    // Any other type, including null, raises UnsupportedOperationException.
    if (permissionType == PermissionType.WILDCARD) {
      return new WildcardPermission(permissionStr);
    } else {
      throw new UnsupportedOperationException();
    }
  }
}
