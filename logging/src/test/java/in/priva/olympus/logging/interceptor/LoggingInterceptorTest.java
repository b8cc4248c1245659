/*
 * Proxies a greeter through the logging interceptor with a console logger and captures standard
 * output to read the JSON line each call prints. A request context is placed on the thread before
 * every test, and afterwards both the context and System.out are restored. The tests cover a
 * successful call, a failing call and a call filtered out by the logger's levels.
 */
package in.priva.olympus.logging.interceptor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import in.priva.olympus.base.domain.model.RequestId;
import in.priva.olympus.base.domain.model.UserIdentifier;
import in.priva.olympus.base.domain.model.WebRequestContext;
import in.priva.olympus.base.infrastructure.services.RequestContextManager;
import in.priva.olympus.logging.annotations.LogIgnore;
import in.priva.olympus.logging.domain.model.LogLevel;
import in.priva.olympus.logging.infrastructure.services.ConsoleLogger;
import in.priva.olympus.logging.infrastructure.services.JsonLogSerializer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.aop.framework.ProxyFactory;

class LoggingInterceptorTest {

    public interface Greeter {

        /**
         * LogIgnore on password keeps it out of the logged arguments, which is why only the name
         * appears.
         */
        String greet(String name, @LogIgnore String password);

        String fail();
    }

    public static final class PoliteGreeter implements Greeter {

        public String greet(final String name, final String password) { return "Hello " + name; }

        public String fail() { throw new IllegalStateException("closed"); }
    }

    private final PrintStream console = System.out;

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeEach
    void captureConsole() {
        // ConsoleLogger's output lands in this buffer once System.out is swapped, and the request
        // context supplies the requestId and actorId fields.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        RequestContextManager.set(WebRequestContext.builder()
                .requestId(new RequestId("r-1")).actorId(new UserIdentifier("ada")).build());
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(console);
        // The context lives in a ThreadLocal, so clearing it keeps later tests on this thread from
        // logging this request.
        RequestContextManager.set(null);
    }

    private static Greeter logged(final Collection<LogLevel> levels) {
        final ProxyFactory proxyFactory = new ProxyFactory(new PoliteGreeter());
        proxyFactory.addAdvice(new LoggingInterceptor(List.of(new ConsoleLogger(new JsonLogSerializer(), levels))));
        return (Greeter) proxyFactory.getProxy();
    }

    private JsonNode printedLine() throws Exception {
        // split drops trailing empty strings, so one line ending in a newline gives a length of
        // one. Any more lines would mean more than one entry per call.
        final String[] lines = printed.toString(StandardCharsets.UTF_8).split("\n");
        assertEquals(1, lines.length);
        return new ObjectMapper().readTree(lines[0]);
    }

    @Test
    void logsEachCallAsOneJsonLine() throws Exception {
        assertEquals("Hello Ada", logged(List.of(LogLevel.values())).greet("Ada", "hunter2"));

        final JsonNode log = printedLine();
        // Only containment is checked, so the test does not fix the exact form of methodName,
        // requestId or actorId.
        assertTrue(log.get("methodName").asText().contains("greet"));
        assertEquals(1, log.get("inputArguments").size());
        assertEquals("Ada", log.get("inputArguments").elements().next().asText());
        assertEquals("Hello Ada", log.get("returnValue").asText());
        // A successful call is logged at DEBUG.
        assertEquals("DEBUG", log.get("level").asText());
        assertTrue(log.get("requestId").asText().contains("r-1"));
        assertTrue(log.get("actorId").asText().contains("ada"));
    }

    @Test
    void logsAFailedCallAtErrorAndRethrows() throws Exception {
        // The interceptor logs the failure and rethrows the target's own exception type.
        assertThrows(IllegalStateException.class, () -> logged(List.of(LogLevel.values())).fail());

        final JsonNode log = printedLine();
        assertEquals("ERROR", log.get("level").asText());
        assertEquals(IllegalStateException.class.getName(), log.get("exceptionType").asText());
    }

    @Test
    void printsNothingBelowTheLoggersLevels() {
        logged(List.of(LogLevel.ERROR)).greet("Ada", "hunter2");

        // The greet call logs at DEBUG, which is not this logger's single ERROR level, so nothing
        // is printed.
        assertEquals("", printed.toString(StandardCharsets.UTF_8));
    }
}
