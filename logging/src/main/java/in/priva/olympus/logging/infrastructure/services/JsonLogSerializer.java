/*
 * Renders a LogInformation as one flat JSON object through a custom Jackson serializer. Fields go
 * out in a fixed order. Request fields appear only for a WebRequestContext, and method fields only
 * when execution information is present. additionalInformation, timestamp, level and returnValue
 * are always written. Argument values, extra-information values and the return value are reduced
 * to their toString text, so Jackson never introspects arbitrary objects.
 */
package in.priva.olympus.logging.infrastructure.services;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.google.common.base.Throwables;

import in.priva.olympus.base.domain.model.WebRequestContext;
import in.priva.olympus.logging.domain.model.LogInformation;
import in.priva.olympus.logging.domain.model.LogSerializer;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import lombok.SneakyThrows;

public class JsonLogSerializer implements LogSerializer {

  @Override
  @SneakyThrows
  public String getSerializedLog(final LogInformation logInformation) {
    // A new mapper is built and configured on every call, so calls share no mapper state.
    final ObjectMapper mapper = new ObjectMapper();
    final SimpleModule simpleModule = new SimpleModule();
    // Registering the custom serializer replaces Jackson's bean introspection with the
    // hand-written layout below.
    simpleModule.addSerializer(LogInformation.class, new LogInformationJacksonSerializer(LogInformation.class));
    mapper.registerModule(simpleModule);
    return mapper.writeValueAsString(logInformation);
  }

  private static class LogInformationJacksonSerializer extends StdSerializer<LogInformation> {

    protected LogInformationJacksonSerializer(final Class<LogInformation> t) {
      super(t);
    }

    @Override
    @SneakyThrows
    public void serialize(LogInformation logInformation, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) {
      jsonGenerator.writeStartObject();
      jsonGenerator.writeNumberField("threadId", logInformation.getThreadId());
      jsonGenerator.writeStringField("className", logInformation.getClassName());
      jsonGenerator.writeStringField("targetClassName", logInformation.getTargetClassName());
      // Other RequestContext types contribute no request fields at all.
      if (logInformation.getRequestContext() != null && logInformation.getRequestContext() instanceof WebRequestContext) {
        WebRequestContext requestContext = (WebRequestContext) logInformation.getRequestContext();
        jsonGenerator.writeStringField("requestId", requestContext.getRequestId().toString());
        // tryGet turns absent values into JSON null rather than failing on toString.
        jsonGenerator.writeStringField("actorId", tryGet(requestContext.getActorId()));
        jsonGenerator.writeStringField("deviceId", tryGet(requestContext.getDeviceId()));
        jsonGenerator.writeStringField("ipv4Address", tryGet(requestContext.getIpv4Address()));
        jsonGenerator.writeStringField("sessionTrackId", tryGet(requestContext.getSessionTrackingId()));
      }
      if (logInformation.getMethodExecutionInformation() != null) {
        jsonGenerator.writeStringField("methodName", logInformation.getMethodExecutionInformation().getMethodName());
        // Values become strings, or stay null, so any argument type can be written as a plain
        // string map.
        Map<String, String> safeInputArguments = new HashMap<>();
        logInformation.getMethodExecutionInformation().getInputArguments()
            .forEach((key, value) -> safeInputArguments.put(key, (value != null ? value.toString() : null)));
        jsonGenerator.writeObjectField("inputArguments", safeInputArguments);
        jsonGenerator.writeNumberField("timeTakenInMilliSeconds", logInformation.getMethodExecutionInformation().getTimeTakenInMilli());
        Exception exception = logInformation.getMethodExecutionInformation().getException();
        // When method information exists, "exception" is always present and is null if no
        // exception was recorded.
        jsonGenerator.writeObjectField("exception", (exception != null ? exception.toString() : null));
        if (exception != null) {
          // Jackson writes a Class value as its fully qualified name string.
          jsonGenerator.writeObjectField("exceptionType", exception.getClass());
          jsonGenerator.writeObjectField("exceptionStackTrace", Throwables.getStackTraceAsString(exception));
        }
      }
      // A null map still produces an empty "additionalInformation" object, so the key is always
      // present.
      Map<String, String> safeAdditionalInfo = new HashMap<>();
      if (logInformation.getAdditionalInformation() != null) {
        logInformation.getAdditionalInformation().forEach((key, value) -> safeAdditionalInfo.put(key, (value != null ? value.toString() : null)));
      }
      jsonGenerator.writeObjectField("additionalInformation", safeAdditionalInfo);
      // logTimestamp and logLevel must be non-null, because both are dereferenced without a check.
      jsonGenerator.writeNumberField("timestamp", logInformation.getLogTimestamp().getEpochMilli());
      // Date.toString formats in the JVM default time zone with the pattern "EEE MMM dd HH:mm:ss
      // zzz yyyy".
      jsonGenerator.writeStringField("timestampISO", new Date(logInformation.getLogTimestamp().getEpochMilli()).toString());
      jsonGenerator.writeStringField("level", logInformation.getLogLevel().toString());
      // With no method information, returnValue is null and is written as JSON null.
      Object returnValue = logInformation.getMethodExecutionInformation() != null
          ? logInformation.getMethodExecutionInformation().getReturnValue() : null;
      // Asynchronous results are awaited so the actual value gets logged
      if (returnValue instanceof CompletableFuture) {
        // get() blocks the logging thread until the future completes. If the future failed, the
        // ExecutionException propagates out of serialize through @SneakyThrows.
        jsonGenerator.writeObjectField("returnValue", tryGet(((CompletableFuture) returnValue).get()));
      } else {
        jsonGenerator.writeObjectField("returnValue", tryGet(returnValue));
      }
      jsonGenerator.writeEndObject();
    }

    /**
     * Null-safe toString: returns null for null input and the object's text otherwise.
     */
    private String tryGet(Object obj) {
      return Optional.ofNullable(obj).map(Object::toString).orElse(null);
    }
  }
}
