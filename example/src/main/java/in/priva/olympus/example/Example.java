/*
 * Builds a clerk role holding 'invoice:read:*' within scope acme and places a subject with that
 * role, plus a request context, on the current thread. It then calls an invoice service through a
 * proxy that logs and authorizes each call. Reading invoice 7 succeeds, while approving it is
 * refused and the refusal is printed.
 */
package in.priva.olympus.example;

import in.priva.olympus.authz.annotations.RequiresPermissions;
import in.priva.olympus.authz.domain.model.PermissionType;
import in.priva.olympus.authz.domain.model.Role;
import in.priva.olympus.authz.domain.model.RoleId;
import in.priva.olympus.authz.domain.model.SubjectManager;
import in.priva.olympus.authz.domain.model.WebSubject;
import in.priva.olympus.authz.domain.model.exception.AuthorizationException;
import in.priva.olympus.authz.infrastructure.services.AuthorizationService;
import in.priva.olympus.authz.infrastructure.services.DefaultPermissionFactory;
import in.priva.olympus.authz.interceptor.AuthorizationInterceptor;
import in.priva.olympus.base.domain.model.RequestId;
import in.priva.olympus.base.domain.model.Scope;
import in.priva.olympus.base.domain.model.UserIdentifier;
import in.priva.olympus.base.domain.model.WebRequestContext;
import in.priva.olympus.base.infrastructure.services.RequestContextManager;
import in.priva.olympus.logging.domain.model.LogLevel;
import in.priva.olympus.logging.infrastructure.services.ConsoleLogger;
import in.priva.olympus.logging.infrastructure.services.JsonLogSerializer;
import in.priva.olympus.logging.interceptor.LoggingInterceptor;

import java.util.List;
import java.util.Set;

import org.springframework.aop.framework.ProxyFactory;

/**
 * Guards and logs a small invoice service the way a caller of the library joins its parts.
 */
public final class Example {

    public interface InvoiceService {

        @RequiresPermissions("invoice:read:7")
        String read(String invoiceId);

        @RequiresPermissions("invoice:approve:7")
        String approve(String invoiceId);
    }

    public static final class Invoices implements InvoiceService {

        @Override
        public String read(final String invoiceId) {
            return "invoice " + invoiceId + ": 120.00 EUR";
        }

        @Override
        public String approve(final String invoiceId) {
            return "invoice " + invoiceId + " approved";
        }
    }

    public static void main(final String[] args) {
        final DefaultPermissionFactory permissionFactory = new DefaultPermissionFactory();
        // The role's permissions and the subject must share this scope, or the clerk's permission
        // would not count.
        final Scope acme = new Scope("acme");
        final UserIdentifier ada = new UserIdentifier("ada");
        final Role clerk = Role.builder()
                .id(new RoleId("clerk"))
                .permission(acme, Set.of(permissionFactory.getPermission(PermissionType.WILDCARD, "invoice:read:*")))
                .build();
        // Both thread-local holders must be filled before the first proxied call. The
        // authorization advice looks up the subject there, and the logging advice stamps each
        // entry with the request id and actor.
        SubjectManager.set(WebSubject.builder().principal(ada).role(clerk).scope(acme).build());
        RequestContextManager.set(WebRequestContext.builder().requestId(new RequestId("req-1")).actorId(ada).build());

        final ProxyFactory proxyFactory = new ProxyFactory(new Invoices());
        // Spring runs advice in the order it was added, so logging wraps authorization and also
        // records refused calls, which reach it as thrown exceptions. Every log level is printed.
        proxyFactory.addAdvice(new LoggingInterceptor(
                List.of(new ConsoleLogger(new JsonLogSerializer(), List.of(LogLevel.values())))));
        proxyFactory.addAdvice(new AuthorizationInterceptor(permissionFactory, new AuthorizationService()));
        final InvoiceService invoiceService = (InvoiceService) proxyFactory.getProxy();

        // 'invoice:read:*' within acme implies read's 'invoice:read:7', so the invoice text is
        // printed.
        System.out.println("read: " + invoiceService.read("7"));
        try {
            // The clerk's read permission does not imply 'invoice:approve:7', so the call throws
            // AuthorizationException, which is caught here and printed.
            System.out.println("approve: " + invoiceService.approve("7"));
        } catch (AuthorizationException exception) {
            System.out.println("approve: refused with " + exception);
        }
    }
}
