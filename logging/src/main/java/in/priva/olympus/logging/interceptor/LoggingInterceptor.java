/*
 * Wraps intercepted method calls to record who ran them, with what arguments, what came back or
 * was thrown, and how long they took. The record is then passed to each configured logger.
 * `invoke` fills two builders before the call and finishes them in `finally`, so a record is
 * produced whether the call returns or throws. `getLoggableInputArguments` supplies the argument
 * map and drops parameters marked `LogIgnore`.
 */
package in.priva.olympus.logging.interceptor;

import in.priva.olympus.base.domain.model.Epoch;
import in.priva.olympus.base.domain.model.MethodExecutionInformation;
import in.priva.olympus.base.infrastructure.services.RequestContextManager;
import in.priva.olympus.logging.annotations.LogIgnore;
import in.priva.olympus.logging.domain.model.LogInformation;
import in.priva.olympus.logging.domain.model.LogLevel;
import in.priva.olympus.logging.domain.model.Logger;

import java.lang.reflect.Parameter;
import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.function.Function;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class LoggingInterceptor implements MethodInterceptor {

    /**
     * Every logger receives each record, in list order.
     */
    private final List<Logger> loggers;

    public LoggingInterceptor(List<Logger> loggers) {
        this.loggers = loggers;
    }

    @Override
    public Object invoke(MethodInvocation methodInvocation) throws Throwable {

        LogInformation.LogInformationBuilder logInformationBuilder = LogInformation.builder();
        MethodExecutionInformation.MethodExecutionInformationBuilder methodExecutionInformationBuilder = MethodExecutionInformation.builder();

        logInformationBuilder
                .threadId(Thread.currentThread().getId())
                .className(methodInvocation.getMethod().getDeclaringClass().toString())
                .targetClassName(methodInvocation.getThis().getClass().toString());

        methodExecutionInformationBuilder
                .methodName(methodInvocation.getMethod().toString())
                .inputArguments(getLoggableInputArguments(methodInvocation));

        // Wall-clock millis, so the duration is end minus start, e.g. 1000 to 1250 gives 250.
        long startTime = System.currentTimeMillis();

        try {
            // Runs the target method or the next interceptor in the chain.
            Object returnValue = methodInvocation.proceed();
            // Futures and functions are not recorded as return values
            if (!(returnValue instanceof Future || returnValue instanceof Function)) {
                methodExecutionInformationBuilder
                        .returnValue(returnValue);
            }
            return returnValue;
        } catch (Exception exception) {
            methodExecutionInformationBuilder
                    .exception(exception);
            // Rethrown unchanged, so callers see the original exception while the record still
            // holds it.
            throw exception;
        } finally {
            Instant currentInstant = Instant.now();
            methodExecutionInformationBuilder
                    .timeTakenInMilli(System.currentTimeMillis() - startTime);

            MethodExecutionInformation methodExecutionInformation = methodExecutionInformationBuilder.build();
            // The level is ERROR only when an `Exception` was caught above, otherwise DEBUG.
            logInformationBuilder
                    .logTimestamp(new Epoch(currentInstant.toEpochMilli()))
                    .requestContext(RequestContextManager.get())
                    .methodExecutionInformation(methodExecutionInformation)
                    .logLevel(methodExecutionInformation.getException() != null ? LogLevel.ERROR : LogLevel.DEBUG);
            // Logging failures must not affect the intercepted call
            try {
                // `build()` runs once per logger, so each logger gets its own record built from
                // the same builder state.
                this.loggers.forEach(logger -> logger.log(logInformationBuilder.build()));
            } catch (Exception ignored) {
            }
        }
    }

    private Map<String, Object> getLoggableInputArguments(MethodInvocation methodInvocation) {
        HashMap<String, Object> loggableInputArguments = new HashMap<>();
        Object[] arguments = methodInvocation.getArguments();
        Parameter[] parameters = methodInvocation.getMethod().getParameters();
        for (int i = 0; i < parameters.length; i++) {
            if (!parameters[i].isAnnotationPresent(LogIgnore.class)) {
                loggableInputArguments.put(parameters[i].getName(), arguments[i]);
            }
        }
        return loggableInputArguments;
    }

}
