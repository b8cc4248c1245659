/*
 * Value object for a duration as a length in a TimeUnit; both parts are required. Equality
 * compares the fields as given, so 5 SECONDS differs from 5000 MILLISECONDS.
 */
package in.priva.olympus.base.domain.model;

import java.util.concurrent.TimeUnit;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NonNull;

@Data
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
public final class TimeSpan extends ValueObject {

    @NonNull
    private final Long length;

    @NonNull
    private final TimeUnit unit;

}
