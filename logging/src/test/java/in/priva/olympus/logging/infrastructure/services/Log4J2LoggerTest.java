/*
 * Checks that the Log4j2-backed logger writes serialized entries to its configured file and rolls
 * that file by size.
 */
package in.priva.olympus.logging.infrastructure.services;

import static org.junit.jupiter.api.Assertions.assertEquals;

import in.priva.olympus.base.domain.model.Epoch;
import in.priva.olympus.logging.domain.model.LogInformation;
import in.priva.olympus.logging.domain.model.LogLevel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Log4J2LoggerTest {

    /**
     * Builds a fixed INFO entry with thread id 1 and timestamp 0, so serializing it again yields
     * the same line for comparison; StreamLoggerTest reuses it.
     */
    static LogInformation entry() {
        return LogInformation.builder()
                .threadId(1L)
                .className("Invoices")
                .targetClassName("InvoiceBook")
                .logTimestamp(new Epoch(0L))
                .logLevel(LogLevel.INFO)
                .build();
    }

    @Test
    void writesTheSerializedEntryToTheFileItRollsAtItsSize(@TempDir final Path folder) throws Exception {
        final Properties properties = new Properties();
        properties.put("file.name", folder.resolve("olympus.log").toString());
        properties.put("file.pattern", folder.resolve("olympus-%i.log").toString());
        // The expectations below rely on one serialized entry exceeding this 100-byte limit. The
        // second write then rolls the first line into olympus-1.log, and the second line stays
        // alone in olympus.log.
        properties.put("triggering.policy.file.max.size", "100 B");
        final Log4J2Logger logger = new Log4J2Logger(new JsonLogSerializer(), properties, List.of(LogLevel.INFO));

        logger.log(entry());
        logger.log(entry());

        final List<String> serialized = List.of(new JsonLogSerializer().getSerializedLog(entry()));
        assertEquals(serialized, Files.readAllLines(folder.resolve("olympus.log")));
        assertEquals(serialized, Files.readAllLines(folder.resolve("olympus-1.log")));
    }
}
