/*
 * Converts one log record into the single text line that loggers emit.
 */
package in.priva.olympus.logging.domain.model;

public interface LogSerializer {
  String getSerializedLog(LogInformation logInformation);
}
