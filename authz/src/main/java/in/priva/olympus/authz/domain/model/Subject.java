package in.priva.olympus.authz.domain.model;

import in.priva.olympus.base.domain.model.Scope;
import in.priva.olympus.base.domain.model.UserIdentifier;

import java.io.Serializable;
import java.util.List;

/**
 * Represents a security-specific view of an actor, handling authentication and authorization information.
 */
public interface Subject extends Serializable {

    /**
     * Identifier of the user this subject stands for.
     */
    UserIdentifier getPrincipal();

    List<Role> getRoles();

    List<Scope> getScopes();
}
