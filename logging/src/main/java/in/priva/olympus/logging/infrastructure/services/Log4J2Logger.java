/*
 * Writes accepted records to a size-rolled file through a Log4j 2 root logger that is configured
 * in code. The constructor builds the Log4j configuration from three keys in the supplied
 * Properties and keeps the resulting root logger. log filters by this class's own level set and
 * then hands the serialized line to Log4j. Log4j itself passes everything at ALL, so the level set
 * is the only filter.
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

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.builder.api.AppenderComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.ComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilderFactory;
import org.apache.logging.log4j.core.config.builder.api.LayoutComponentBuilder;
import org.apache.logging.log4j.core.config.builder.impl.BuiltConfiguration;

public class Log4J2Logger implements Logger {
  private final LogSerializer logSerializer;
  private final org.apache.logging.log4j.Logger logger;
  private final Set<LogLevel> levels;

  public Log4J2Logger(final LogSerializer logSerializer, final Properties properties, final Collection<LogLevel> levels) {
    this.logSerializer = checkNotNull(logSerializer);
    checkNotNull(properties);
    // The Log4j context is initialized here, once per instance, before the level set is stored.
    this.logger = getLog4JLogger(properties);
    checkNotNull(levels);
    this.levels = new HashSet<>(levels);
  }

  @Override
  public void log(final LogInformation logInformation) {
    if (!levels.contains(logInformation.getLogLevel())) {
      return;
    }
    String serializedLog = logSerializer.getSerializedLog(logInformation);
    // Every accepted record is written at Log4j INFO, whatever its own LogLevel. The level appears
    // only inside the serialized text.
    logger.info(serializedLog);
  }

  /**
   * Reads "triggering.policy.file.max.size", "file.name" and "file.pattern" from the Properties. A
   * missing key yields a null attribute value.
   */
  private org.apache.logging.log4j.Logger getLog4JLogger(final Properties configuration) {
    ConfigurationBuilder<BuiltConfiguration> builder = ConfigurationBuilderFactory.newConfigurationBuilder();
    builder.setStatusLevel(Level.ALL).setConfigurationName("in.priva.olympus.aspects.logging.logger.log4j");
    // The pattern "%msg%n" writes only the serialized message and a newline, with no Log4j prefix.
    LayoutComponentBuilder layoutBuilder = builder.newLayout("PatternLayout").addAttribute("pattern", "%msg%n");
    ComponentBuilder triggeringPolicy = builder.newComponent("Policies")
        .addComponent(builder.newComponent("SizeBasedTriggeringPolicy").addAttribute("size", configuration.get("triggering.policy.file.max.size")));
    AppenderComponentBuilder appenderBuilder = builder.newAppender("rolling", "RollingFile")
        .addAttribute("fileName", configuration.get("file.name"))
        .addAttribute("filePattern", configuration.get("file.pattern"))
        .add(layoutBuilder)
        .addComponent(triggeringPolicy);
    builder.add(appenderBuilder);
    // The appender reference must match the name "rolling" given to the appender above. Otherwise
    // the root logger has no output.
    builder.add(builder.newRootLogger(Level.ALL).add(builder.newAppenderRef("rolling")));
    // Configurator.initialize applies the built configuration and returns its LoggerContext, whose
    // root logger is used for all writes.
    LoggerContext ctx = Configurator.initialize(builder.build());
    return ctx.getRootLogger();
  }
}
