/**
 * Declares the logging module. Readers also get the base module transitively, Lombok is needed
 * only at compile time, and the annotations, domain model, logger implementations and interceptor
 * packages are exported.
 */
module in.priva.olympus.logging {
    requires transitive in.priva.olympus.base;
    requires com.google.common;
    requires static lombok;
    requires com.fasterxml.jackson.databind;
    requires com.fasterxml.jackson.core;
    requires kafka.clients;
    requires spring.aop;
    requires org.apache.logging.log4j;
    requires org.apache.logging.log4j.core;

    exports in.priva.olympus.logging.annotations;
    exports in.priva.olympus.logging.domain.model;
    exports in.priva.olympus.logging.infrastructure.services;
    exports in.priva.olympus.logging.interceptor;
}
