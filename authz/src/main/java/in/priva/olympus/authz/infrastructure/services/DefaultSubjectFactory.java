/*
 * Builds a WebSubject for the actor named in a web request context. It loads the actor, resolves
 * each of its role ids through the role repository, and derives the scopes from the keys of the
 * roles' permission maps. Both repositories must be non-null at construction, and the factory
 * holds no other state.
 */
package in.priva.olympus.authz.infrastructure.services;

import com.google.common.base.Preconditions;

import in.priva.olympus.authz.domain.model.Actor;
import in.priva.olympus.authz.domain.model.ActorRepository;
import in.priva.olympus.authz.domain.model.Role;
import in.priva.olympus.authz.domain.model.RoleRepository;
import in.priva.olympus.authz.domain.model.Subject;
import in.priva.olympus.authz.domain.model.SubjectFactory;
import in.priva.olympus.authz.domain.model.WebSubject;
import in.priva.olympus.base.domain.model.Scope;
import in.priva.olympus.base.domain.model.WebRequestContext;

import java.util.List;
import java.util.stream.Collectors;

public class DefaultSubjectFactory implements SubjectFactory {

  private final ActorRepository actorRepository;
  private final RoleRepository roleRepository;

  public DefaultSubjectFactory(
      final ActorRepository actorRepository, final RoleRepository roleRepository) {
    this.actorRepository = Preconditions.checkNotNull(actorRepository);
    this.roleRepository = Preconditions.checkNotNull(roleRepository);
  }

  @Override
  public Subject getSubject(final WebRequestContext webRequestContext) {
    // A null actor id fails fast with NullPointerException before any repository lookup.
    Preconditions.checkNotNull(webRequestContext.getActorId());
    final Actor actor = actorRepository.get(webRequestContext.getActorId());
    // Role ids must be non-null. An empty id list yields empty, non-null roles and scopes, and
    // duplicate ids produce duplicate roles because roles are not deduplicated.
    Preconditions.checkNotNull(actor.getRoleIds());
    final List<Role> roles =
        actor.getRoleIds().stream().map(roleRepository::get).collect(Collectors.toList());
    // Scopes are the union of every role's permission-map keys, deduplicated by equals in
    // first-seen order. For example, roles keyed {A,B} and {B,C} give [A,B,C].
    final List<Scope> scopes = roles.stream().flatMap(role -> role.getPermissions().keySet().stream())
        .distinct().collect(Collectors.toList());
    return WebSubject.builder().principal(actor.getUuid()).roles(roles).scopes(scopes).build();
  }
}
