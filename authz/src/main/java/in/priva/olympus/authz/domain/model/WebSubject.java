/*
 * An immutable value that implements Subject by holding a principal with its roles and scopes. The
 * Lombok builder rejects a missing principal, and roles and scopes are added one at a time through
 * role(...) and scope(...).
 */
package in.priva.olympus.authz.domain.model;

import in.priva.olympus.base.domain.model.Scope;
import in.priva.olympus.base.domain.model.UserIdentifier;
import in.priva.olympus.base.domain.model.ValueObject;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.Singular;
import lombok.ToString;

/**
 * A {@code Subject } holding its principal together with its roles and scopes.
 *
 * @see Subject
 */
@ToString
@EqualsAndHashCode(callSuper = true)
@Getter
@Builder
public final class WebSubject extends ValueObject implements Subject {

    private final @NonNull UserIdentifier principal;

    @Singular("role")
    private final @NonNull List<Role> roles;

    @Singular("scope")
    private final @NonNull List<Scope> scopes;
}
