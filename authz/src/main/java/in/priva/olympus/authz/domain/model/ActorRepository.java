/*
 * Storage contract for actors. Lookup and deletion are keyed by the actor's UserIdentifier.
 */
package in.priva.olympus.authz.domain.model;

import in.priva.olympus.base.domain.model.UserIdentifier;

public interface ActorRepository {

    void save(Actor actor);

    void update(Actor actor);

    Actor get(UserIdentifier userIdentifier);

    void delete(UserIdentifier userIdentifier);
}
