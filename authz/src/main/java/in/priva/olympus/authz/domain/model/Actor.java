/*
 * Records which roles a user holds. assignRole and dismissRole each check membership first,
 * throwing if the role is already present or absent, then replace roleIds with a modified copy.
 * hasRole answers membership checks, and all three methods treat a null list as having no roles.
 */
package in.priva.olympus.authz.domain.model;

import com.google.common.base.Preconditions;

import in.priva.olympus.authz.domain.model.exception.RoleAlreadyAssignedException;
import in.priva.olympus.authz.domain.model.exception.RoleNotAssignedException;
import in.priva.olympus.base.domain.model.Entity;
import in.priva.olympus.base.domain.model.UserIdentifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.Singular;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
@Getter
@Builder
public final class Actor extends Entity {

    @NonNull
    private final UserIdentifier uuid;

    /**
     * Roles are left out of equality, so an actor compares the same before and after its roles
     * change.
     */
    @Singular
    @EqualsAndHashCode.Exclude
    private List<RoleId> roleIds;

    public void assignRole(final RoleId roleId) {

        Preconditions.checkNotNull(roleId);

        if (roleIds != null && roleIds.contains(roleId)) {

            throw new RoleAlreadyAssignedException();
        }

        // A copy is made rather than changing the list in place, which may be unmodifiable. For
        // example, null plus r1 gives [r1].
        ArrayList<RoleId> currentRoleIds = (roleIds != null) ? new ArrayList<>(roleIds) : new ArrayList<>();
        currentRoleIds.add(roleId);
        this.roleIds = Collections.unmodifiableList(currentRoleIds);
    }

    public void dismissRole(final RoleId roleId) {

        Preconditions.checkNotNull(roleId);

        if (roleIds == null || !roleIds.contains(roleId)) {

            throw new RoleNotAssignedException();
        }

        // A duplicate check in assignRole keeps each role present at most once, so removing one
        // occurrence removes it fully.
        ArrayList<RoleId> currentRoleIds = new ArrayList<>(roleIds);
        currentRoleIds.remove(roleId);
        this.roleIds = currentRoleIds;
    }

    public boolean hasRole(final RoleId roleId) {

        Preconditions.checkNotNull(roleId);

        return (roleIds != null) && roleIds.contains(roleId);
    }
}
