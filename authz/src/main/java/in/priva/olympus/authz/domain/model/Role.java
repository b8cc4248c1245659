package in.priva.olympus.authz.domain.model;

import in.priva.olympus.base.domain.model.Entity;
import in.priva.olympus.base.domain.model.Scope;

import java.util.Map;
import java.util.Set;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.Singular;
import lombok.ToString;

/**
 * A named set of {@link Permission}s, held per {@link Scope}, that can be assigned to an {@link Actor}.
 */
@ToString
@EqualsAndHashCode(callSuper = true)
@Getter
@Builder
public final class Role extends Entity {

    @NonNull
    private final RoleId id;

    /**
     * Left out of equality, so roles with the same id are equal whatever they hold.
     */
    @Singular
    @EqualsAndHashCode.Exclude
    private final Map<Scope, Set<Permission>> permissions;

    /**
     * Only permissions held under the given scope count, and a scope with no entry grants nothing;
     * any held permission implying the asked one suffices.
     */
    public boolean isPermitted(final Scope scope, final Permission permission) {

        return permissions.getOrDefault(scope, Set.of()).stream().anyMatch(held -> held.implies(permission));
    }
}
