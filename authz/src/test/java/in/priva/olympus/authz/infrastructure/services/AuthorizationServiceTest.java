/*
 * Checks how the authorization service tests a requested permission set against a subject's roles.
 * AND needs every permission implied, OR needs at least one, and permissions held within a scope
 * other than the subject's do not count. The service signals refusal by throwing
 * AuthorizationException.
 */
package in.priva.olympus.authz.infrastructure.services;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import in.priva.olympus.authz.domain.model.Permission;
import in.priva.olympus.authz.domain.model.PermissionType;
import in.priva.olympus.authz.domain.model.Role;
import in.priva.olympus.authz.domain.model.RoleId;
import in.priva.olympus.authz.domain.model.WebSubject;
import in.priva.olympus.authz.domain.model.exception.AuthorizationException;
import in.priva.olympus.base.domain.model.Logical;
import in.priva.olympus.base.domain.model.Scope;
import in.priva.olympus.base.domain.model.UserIdentifier;

import java.util.Set;

import org.junit.jupiter.api.Test;

class AuthorizationServiceTest {

    private final DefaultPermissionFactory permissionFactory = new DefaultPermissionFactory();

    private final AuthorizationService authorizationService = new AuthorizationService();

    private Permission permission(final String permissionString) {
        return permissionFactory.getPermission(PermissionType.WILDCARD, permissionString);
    }

    /**
     * The clerk role always holds 'invoice:read:*' within north. The argument only sets the scope
     * the subject acts within, so the caller decides whether that permission applies.
     */
    private WebSubject subjectWithin(final Scope scope) {
        final Role clerk = Role.builder()
                .id(new RoleId("clerk"))
                .permission(new Scope("north"), Set.of(permission("invoice:read:*")))
                .build();
        return WebSubject.builder().principal(new UserIdentifier("ada")).role(clerk).scope(scope).build();
    }

    @Test
    void authorizesAsTheLogicalSays() {
        final WebSubject subject = subjectWithin(new Scope("north"));
        // 'invoice:read:*' implies read:7 but not write:7, so this pair passes under OR and fails
        // under AND.
        final Set<Permission> readAndWrite = Set.of(permission("invoice:read:7"), permission("invoice:write:7"));

        assertDoesNotThrow(() -> authorizationService.authorize(subject, Set.of(permission("invoice:read:7")), Logical.AND));
        assertThrows(AuthorizationException.class, () -> authorizationService.authorize(subject, readAndWrite, Logical.AND));
        assertDoesNotThrow(() -> authorizationService.authorize(subject, readAndWrite, Logical.OR));
        // OR still needs one implied member, so write:7 alone is refused.
        assertThrows(AuthorizationException.class,
                () -> authorizationService.authorize(subject, Set.of(permission("invoice:write:7")), Logical.OR));
    }

    @Test
    void ignoresPermissionsHeldWithinAnotherScope() {
        // Acting within south, the subject gets nothing from the clerk's north permission, even
        // though that permission would imply read:7.
        final WebSubject subject = subjectWithin(new Scope("south"));

        assertThrows(AuthorizationException.class,
                () -> authorizationService.authorize(subject, Set.of(permission("invoice:read:7")), Logical.OR));
    }
}
