/*
 * Decides whether a subject may proceed by checking a set of required permissions against each
 * pairing of the subject's roles and attached scopes, throwing AuthorizationException on denial.
 * authorize reads the roles and scopes once, then combines the per-permission results according to
 * the requested Logical. isPermitted hands each role and scope check to Role.isPermitted. The
 * class keeps no state between calls.
 */
package in.priva.olympus.authz.infrastructure.services;

import in.priva.olympus.authz.domain.model.Permission;
import in.priva.olympus.authz.domain.model.Role;
import in.priva.olympus.authz.domain.model.Subject;
import in.priva.olympus.authz.domain.model.exception.AuthorizationException;
import in.priva.olympus.base.domain.model.Logical;
import in.priva.olympus.base.domain.model.Scope;

import java.util.List;
import java.util.Set;

public class AuthorizationService {

  public void authorize(
      final Subject subject, final Set<Permission> requiredPermissions, final Logical logical) {
    final List<Role> roles = subject.getRoles();
    final List<Scope> attachedScopes = subject.getScopes();
    // A subject missing either list is denied outright, rather than being treated as having no
    // roles or scopes.
    if (roles == null || attachedScopes == null) {
      throw new AuthorizationException();
    }
    // With OR, one granted permission is enough; any other Logical value requires all of them. An
    // empty required set gives false under OR and true otherwise.
    final boolean authorized =
        logical.equals(Logical.OR)
            ? requiredPermissions
                .stream()
                .anyMatch(
                    requiredPermission -> isPermitted(roles, attachedScopes, requiredPermission))
            : requiredPermissions
                .stream()
                .allMatch(
                    requiredPermission -> isPermitted(roles, attachedScopes, requiredPermission));
    if (!authorized) {
      throw new AuthorizationException();
    }
  }

  private boolean isPermitted(
      final List<Role> assignedRoles,
      final List<Scope> attachedScopes,
      final Permission requiredPermission) {
    // A permission passes if some role grants it in some attached scope. For example, roles [r1,
    // r2] with scopes [s1] try r1/s1 and then r2/s1, stopping at the first true.
    return assignedRoles
        .stream()
        .anyMatch(
            role ->
                attachedScopes
                    .stream()
                    .anyMatch(scope -> role.isPermitted(scope, requiredPermission)));
  }
}
