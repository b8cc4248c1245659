/*
 * Sends one log entry through the stream logger to a Kafka topic on an embedded broker and reads
 * it back with a plain consumer, expecting exactly the serialized entry.
 */
package in.priva.olympus.logging.infrastructure.services;

import static org.junit.jupiter.api.Assertions.assertEquals;

import in.priva.olympus.logging.domain.model.LogLevel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.apache.kafka.common.serialization.StringSerializer;
import org.junit.jupiter.api.Test;
import org.springframework.kafka.test.EmbeddedKafkaKraftBroker;

class StreamLoggerTest {

    @Test
    void sendsTheSerializedEntryToItsTopic() {
        final EmbeddedKafkaKraftBroker broker = new EmbeddedKafkaKraftBroker(1, 1, "olympus-logs");
        // afterPropertiesSet starts the broker and creates the topic; the finally block shuts it
        // down even when an assertion fails.
        broker.afterPropertiesSet();
        try {
            final Properties producerProperties = new Properties();
            producerProperties.put("bootstrap.servers", broker.getBrokersAsString());
            // The producer properties are passed to the logger whole, so they name the broker and
            // the string serializers for key and value.
            producerProperties.put("key.serializer", StringSerializer.class.getName());
            producerProperties.put("value.serializer", StringSerializer.class.getName());

            new StreamLogger(new JsonLogSerializer(), producerProperties, "olympus-logs", List.of(LogLevel.INFO))
                    .log(Log4J2LoggerTest.entry());

            final Properties consumerProperties = new Properties();
            consumerProperties.put("bootstrap.servers", broker.getBrokersAsString());
            consumerProperties.put("group.id", "olympus-test");
            // A new group has no committed offset, so earliest lets the consumer read a record
            // that was sent before it subscribed.
            consumerProperties.put("auto.offset.reset", "earliest");
            try (KafkaConsumer<String, String> consumer =
                         new KafkaConsumer<>(consumerProperties, new StringDeserializer(), new StringDeserializer())) {
                consumer.subscribe(List.of("olympus-logs"));
                final List<String> received = new ArrayList<>();
                final long deadline = System.currentTimeMillis() + 60_000;
                // Polling stops at the first non-empty batch or after 60 seconds, allowing time
                // for the group to join and for delivery. An empty result then fails the
                // comparison below.
                while (received.isEmpty() && System.currentTimeMillis() < deadline) {
                    consumer.poll(Duration.ofSeconds(1)).forEach(record -> received.add(record.value()));
                }
                assertEquals(List.of(new JsonLogSerializer().getSerializedLog(Log4J2LoggerTest.entry())), received);
            }
        } finally {
            broker.destroy();
        }
    }
}
