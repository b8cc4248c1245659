/*
 * Tabulates whether one wildcard permission string implies another, building both sides through
 * the default permission factory and comparing the result with the expected flag.
 */
package in.priva.olympus.authz.domain.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import in.priva.olympus.authz.infrastructure.services.DefaultPermissionFactory;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class WildcardPermissionTest {

    /**
     * The rows show that matching ignores case and that a '*' piece matches a whole part such as
     * 'read.all'. Yet 'invoice:*' does not imply 'invoice:read:1', and 'invoice:read:*' does not
     * imply 'invoice:read', so in these rows neither side may carry extra colon-separated parts.
     */
    @ParameterizedTest
    @CsvSource({
            "invoice:read, INVOICE:Read, true",
            "invoice:read, invoice:write, false",
            "invoice:*, invoice:read, true",
            "invoice:*, invoice:read.all, true",
            "invoice.*, invoice, true",
            "invoice:*.all, invoice:read.all, true",
            "invoice:*.all, invoice:read.one, false",
            "invoice:read, invoice:read.all, false",
            "invoice:read.all, invoice:read, false",
            "invoice:*, invoice:read:1, false",
            "invoice:read:*, invoice:read, false"
    })
    void impliesAsItsRulesSay(final String premise, final String conclusion, final boolean implied) {
        final DefaultPermissionFactory permissionFactory = new DefaultPermissionFactory();

        assertEquals(implied, permissionFactory.getPermission(PermissionType.WILDCARD, premise)
                .implies(permissionFactory.getPermission(PermissionType.WILDCARD, conclusion)));
    }
}
