/*
 * Publishes each accepted record's serialized JSON to a fixed Kafka topic, filtered by the
 * configured level set. The Kafka producer is created once in the constructor from the supplied
 * properties and is reused for every log call.
 */
package in.priva.olympus.logging.infrastructure.services;

import static com.google.common.base.Preconditions.checkNotNull;

import in.priva.olympus.logging.domain.model.LogInformation;
import in.priva.olympus.logging.domain.model.LogLevel;
import in.priva.olympus.logging.domain.model.LogSerializer;
import in.priva.olympus.logging.domain.model.Logger;

import java.util.Collection;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;

public class StreamLogger implements Logger {
  private final LogSerializer logSerializer;
  private final Producer<Object, String> producer;
  private final String topic;
  private final Set<LogLevel> levels;

  public StreamLogger(final LogSerializer logSerializer, final Properties properties, final String topic, final Collection<LogLevel> levels) {
    this.logSerializer = checkNotNull(logSerializer);
    checkNotNull(properties);
    // No serializers are passed in code, so the properties must configure key and value
    // serializers, and the value serializer must handle String.
    this.producer = new KafkaProducer<>(properties);
    this.topic = checkNotNull(topic);
    checkNotNull(levels);
    this.levels = new HashSet<>(levels);
  }

  @Override
  public void log(final LogInformation logInformation) {
    if (!levels.contains(logInformation.getLogLevel())) {
      return;
    }
    String serializedLog = logSerializer.getSerializedLog(logInformation);
    // The record has no key, so the producer's default partitioner picks the partition.
    ProducerRecord<Object, String> logRecord = new ProducerRecord<>(topic, serializedLog);
    // send is asynchronous, and the returned future is not awaited, so delivery errors are not
    // surfaced to the caller.
    producer.send(logRecord);
  }
}
