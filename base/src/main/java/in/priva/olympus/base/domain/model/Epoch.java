/*
 * Value object holding a millisecond count; Lombok makes a null argument throw
 * NullPointerException and includes ValueObject's fields in equality.
 */
package in.priva.olympus.base.domain.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NonNull;

@Data
@EqualsAndHashCode(callSuper = true)
public final class Epoch extends ValueObject {

    @NonNull
    private final Long epochMilli;

    public Epoch(final @NonNull Long epochMilli) {
        this.epochMilli = epochMilli;
    }

}
