/*
 * Destination for log records; each implementation picks where and whether to write.
 */
package in.priva.olympus.logging.domain.model;

public interface Logger {
  void log(LogInformation logInformation);
}
