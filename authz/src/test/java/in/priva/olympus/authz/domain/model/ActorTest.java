/*
 * Checks that an actor holds a role at most once, with assignment and dismissal each refusing a
 * change they cannot make.
 */
package in.priva.olympus.authz.domain.model;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import in.priva.olympus.authz.domain.model.exception.RoleAlreadyAssignedException;
import in.priva.olympus.authz.domain.model.exception.RoleNotAssignedException;
import in.priva.olympus.base.domain.model.UserIdentifier;

import org.junit.jupiter.api.Test;

class ActorTest {

    @Test
    void assignsAndDismissesEachRoleOnce() {
        final RoleId clerk = new RoleId("clerk");
        final Actor actor = Actor.builder().uuid(new UserIdentifier("ada")).build();

        assertFalse(actor.hasRole(clerk));
        // A fresh actor holds no roles, so dismissing clerk throws before anything has been
        // assigned.
        assertThrows(RoleNotAssignedException.class, () -> actor.dismissRole(clerk));
        actor.assignRole(clerk);
        assertTrue(actor.hasRole(clerk));
        // Assigning the same role id a second time throws instead of adding a duplicate.
        assertThrows(RoleAlreadyAssignedException.class, () -> actor.assignRole(clerk));
        actor.dismissRole(clerk);
        assertFalse(actor.hasRole(clerk));
    }
}
