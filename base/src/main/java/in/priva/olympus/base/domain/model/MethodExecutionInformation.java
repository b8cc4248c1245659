/*
 * Immutable record of one method call: name, arguments, return value, duration and any exception.
 * The builder throws if methodName or timeTakenInMilli is null.
 */
package in.priva.olympus.base.domain.model;

import java.util.Map;

import lombok.Builder;
import lombok.Data;
import lombok.NonNull;

@Data
@Builder
public final class MethodExecutionInformation {

    @NonNull
    private final String methodName;
    private final Map<String, Object> inputArguments;
    private final Object returnValue;
    @NonNull
    private final Long timeTakenInMilli;
    private final Exception exception;

}
