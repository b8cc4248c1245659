/*
 * Wraps an access token string; construction rejects null and equality compares the string.
 */
package in.priva.olympus.base.domain.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NonNull;

@Data
@EqualsAndHashCode(callSuper = true)
public final class AccessToken extends ValueObject {

    @NonNull
    private final String value;

}
