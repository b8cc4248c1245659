/*
 * Routes calls to a small invoice book through a Spring proxy carrying the authorization
 * interceptor, changing the current thread's subject between calls. Only the annotated read is
 * guarded: it needs a subject whose roles imply 'invoice:read:*', while count runs for anyone.
 */
package in.priva.olympus.authz.interceptor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import in.priva.olympus.authz.annotations.RequiresPermissions;
import in.priva.olympus.authz.domain.model.Role;
import in.priva.olympus.authz.domain.model.RoleId;
import in.priva.olympus.authz.domain.model.SubjectManager;
import in.priva.olympus.authz.domain.model.WebSubject;
import in.priva.olympus.authz.domain.model.WildcardPermission;
import in.priva.olympus.authz.domain.model.exception.AuthorizationException;
import in.priva.olympus.authz.domain.model.exception.SubjectNotFoundException;
import in.priva.olympus.authz.infrastructure.services.AuthorizationService;
import in.priva.olympus.authz.infrastructure.services.DefaultPermissionFactory;
import in.priva.olympus.base.domain.model.Scope;
import in.priva.olympus.base.domain.model.UserIdentifier;

import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.aop.framework.ProxyFactory;

class AuthorizationInterceptorTest {

    public interface Invoices {

        @RequiresPermissions("invoice:read:*")
        String read();

        String count();
    }

    public static final class InvoiceBook implements Invoices {

        public String read() { return "invoice 7"; }

        public String count() { return "1"; }
    }

    /**
     * Each test instance builds its own proxy. The subject is not fixed in the proxy but taken
     * from the thread at call time, which is why actAs between calls changes the outcome.
     */
    private final Invoices invoices = guarded();

    private static Invoices guarded() {
        final ProxyFactory proxyFactory = new ProxyFactory(new InvoiceBook());
        proxyFactory.addAdvice(new AuthorizationInterceptor(new DefaultPermissionFactory(), new AuthorizationService()));
        return (Invoices) proxyFactory.getProxy();
    }

    /**
     * Builds a one-role subject whose single permission is held within north, the same scope the
     * subject acts within, so the permission string alone decides.
     */
    private static void actAs(final String permissionString) {
        final Scope north = new Scope("north");
        final Role role = Role.builder()
                .id(new RoleId("clerk"))
                .permission(north, Set.of(new WildcardPermission(permissionString)))
                .build();
        SubjectManager.set(WebSubject.builder().principal(new UserIdentifier("ada")).role(role).scope(north).build());
    }

    @AfterEach
    void forgetSubject() {
        // SubjectManager keeps the subject in a ThreadLocal, so clearing it stops a later test on
        // this thread from running as this test's subject.
        SubjectManager.set(null);
    }

    @Test
    void runsGuardedMethodsOnlyForPermittedSubjects() {
        // No subject is set yet, so read fails with SubjectNotFoundException while the unguarded
        // count still returns.
        assertThrows(SubjectNotFoundException.class, invoices::read);
        assertEquals("1", invoices.count());

        actAs("invoice:write:*");
        assertThrows(AuthorizationException.class, invoices::read);
        assertEquals("1", invoices.count());

        // A wildcard in every part after invoice covers read's requirement.
        actAs("invoice:*:*");
        assertEquals("invoice 7", invoices.read());
    }
}
