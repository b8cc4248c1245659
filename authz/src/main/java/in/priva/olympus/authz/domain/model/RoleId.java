/*
 * Wraps a role's identifier string; construction rejects null and equality compares the string.
 */
package in.priva.olympus.authz.domain.model;

import in.priva.olympus.base.domain.model.ValueObject;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NonNull;

@Data
@EqualsAndHashCode(callSuper = true)
public final class RoleId extends ValueObject {

    @NonNull
    private final String value;

}
