/*
 * Prints each accepted record to standard output as one serialized line. A record is accepted only
 * if its level is in the set given at construction. The serializer and the level collection are
 * both checked for null up front.
 */
package in.priva.olympus.logging.infrastructure.services;

import static com.google.common.base.Preconditions.checkNotNull;

import in.priva.olympus.logging.domain.model.LogInformation;
import in.priva.olympus.logging.domain.model.LogLevel;
import in.priva.olympus.logging.domain.model.LogSerializer;
import in.priva.olympus.logging.domain.model.Logger;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ConsoleLogger implements Logger {
  private final LogSerializer logSerializer;
  private final Set<LogLevel> levels;

  public ConsoleLogger(final LogSerializer logSerializer, final Collection<LogLevel> levels) {
    this.logSerializer = checkNotNull(logSerializer);
    checkNotNull(levels);
    // Copying into a HashSet means later changes to the caller's collection have no effect,
    // lookups take constant time and duplicates collapse.
    this.levels = new HashSet<>(levels);
  }

  @Override
  public void log(final LogInformation logInformation) {
    // A record whose level was not configured is dropped silently, and the serializer is never
    // called for it.
    if (!levels.contains(logInformation.getLogLevel())) {
      return;
    }
    System.out.println(logSerializer.getSerializedLog(logInformation));
  }
}
