/*
 * Checks that the default subject factory turns a request context into a subject for the context's
 * actor. The subject carries that actor's assigned roles in order and acts within the scope where
 * those roles hold permissions. One map-backed object serves as both the actor repository and the
 * role repository.
 */
package in.priva.olympus.authz.infrastructure.services;

import static org.junit.jupiter.api.Assertions.assertEquals;

import in.priva.olympus.authz.domain.model.Actor;
import in.priva.olympus.authz.domain.model.ActorRepository;
import in.priva.olympus.authz.domain.model.Permission;
import in.priva.olympus.authz.domain.model.PermissionType;
import in.priva.olympus.authz.domain.model.Role;
import in.priva.olympus.authz.domain.model.RoleId;
import in.priva.olympus.authz.domain.model.RoleRepository;
import in.priva.olympus.authz.domain.model.Subject;
import in.priva.olympus.base.domain.model.Logical;
import in.priva.olympus.base.domain.model.RequestId;
import in.priva.olympus.base.domain.model.Scope;
import in.priva.olympus.base.domain.model.UserIdentifier;
import in.priva.olympus.base.domain.model.WebRequestContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class DefaultSubjectFactoryTest {

    /** The caller's stores, kept in maps. */
    private static final class InMemoryRepository implements ActorRepository, RoleRepository {

        /**
         * Actors are keyed by UserIdentifier and roles by RoleId in this one map. Lombok's
         * generated equality checks the class, so keys of the two types do not clash even when
         * their strings are equal.
         */
        private final Map<Object, Object> entities = new HashMap<>();

        public void save(final Actor actor) { entities.put(actor.getUuid(), actor); }

        public void update(final Actor actor) { save(actor); }

        public Actor get(final UserIdentifier userIdentifier) { return (Actor) entities.get(userIdentifier); }

        public void delete(final UserIdentifier userIdentifier) { entities.remove(userIdentifier); }

        public void save(final Role role) { entities.put(role.getId(), role); }

        public void update(final Role role) { save(role); }

        public Role get(final RoleId roleId) { return (Role) entities.get(roleId); }

        /**
         * getAll always answers an empty list, so it never supplies the subject's roles.
         */
        public List<Role> getAll() { return new ArrayList<>(); }

        public void delete(final RoleId roleId) { entities.remove(roleId); }
    }

    @Test
    void makesTheSubjectOfTheRequestsActorWithItsRolesAndTheirScopes() {
        final InMemoryRepository repository = new InMemoryRepository();
        final Permission read = new DefaultPermissionFactory().getPermission(PermissionType.WILDCARD, "invoice:read");
        final Role clerk = Role.builder().id(new RoleId("clerk")).permission(new Scope("north"), Set.of(read)).build();
        final Role auditor = Role.builder().id(new RoleId("auditor")).build();
        repository.save(clerk);
        repository.save(auditor);
        // admin is stored but not assigned to ada, so it must not appear among the subject's
        // roles.
        repository.save(Role.builder().id(new RoleId("admin")).build());
        final UserIdentifier ada = new UserIdentifier("ada");
        repository.save(Actor.builder().uuid(ada).roleId(clerk.getId()).roleId(auditor.getId()).build());

        final Subject subject = new DefaultSubjectFactory(repository, repository).getSubject(
                WebRequestContext.builder().requestId(new RequestId("r-1")).actorId(ada).build());

        assertEquals(ada, subject.getPrincipal());
        // Roles compare by id alone because their permission maps are excluded from equality. List
        // equality is ordered, so this expects exactly clerk followed by auditor.
        assertEquals(List.of(clerk, auditor), subject.getRoles());
        // This passes only if the subject acts within north, the one scope where clerk holds
        // invoice:read; a refusal would throw and fail the test.
        new AuthorizationService().authorize(subject, Set.of(read), Logical.AND);
    }
}
