/**
 * Authz module. It needs Guava, Spring AOP and base, re-exported to readers, with Lombok at
 * compile time only.
 */
module in.priva.olympus.authz {

    requires com.google.common;
    requires static lombok;
    requires spring.aop;
    requires transitive in.priva.olympus.base;

    exports in.priva.olympus.authz.annotations;
    exports in.priva.olympus.authz.domain.model;
    exports in.priva.olympus.authz.domain.model.exception;
    exports in.priva.olympus.authz.infrastructure.services;
    exports in.priva.olympus.authz.interceptor;
}
