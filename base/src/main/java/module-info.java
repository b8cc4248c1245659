/**
 * Declares the base module: needs Guava and Jackson at runtime, needs Lombok only at compile time,
 * and exports four packages.
 */
module in.priva.olympus.base {
    requires com.google.common;
    requires static lombok;
    requires com.fasterxml.jackson.core;
    requires com.fasterxml.jackson.databind;

    exports in.priva.olympus.base.annotations;
    exports in.priva.olympus.base.deserializers;
    exports in.priva.olympus.base.domain.model;
    exports in.priva.olympus.base.infrastructure.services;
}
