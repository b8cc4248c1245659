/*
 * Immutable, serializable log record. Lombok's @Value makes every field private and final with
 * getters, and @Builder supplies the builder. Serializers read it field by field, and loggers use
 * logLevel to filter records.
 */
package in.priva.olympus.logging.domain.model;

import in.priva.olympus.base.domain.model.Epoch;
import in.priva.olympus.base.domain.model.MethodExecutionInformation;
import in.priva.olympus.base.domain.model.RequestContext;

import java.io.Serializable;
import java.util.Map;

import lombok.Builder;
import lombok.Value;

@Builder
@Value
public class LogInformation implements Serializable {
    Long threadId;
    String className;
    String targetClassName;
    RequestContext requestContext;
    MethodExecutionInformation methodExecutionInformation;
    Map<String,Object> additionalInformation;
    Epoch logTimestamp;
    LogLevel logLevel;
}
