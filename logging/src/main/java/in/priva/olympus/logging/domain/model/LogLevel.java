/*
 * Severity levels; every logger shown filters records by a set of these.
 */
package in.priva.olympus.logging.domain.model;

public enum LogLevel {
  DEBUG, INFO,WARN,ERROR,SEVERE
}
