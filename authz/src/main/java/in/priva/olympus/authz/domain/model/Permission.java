package in.priva.olympus.authz.domain.model;

import java.io.Serializable;

/**
 * Represents an entity's {@code Permission(s) } ; it determines what an entity can do or access within a Bounded Context.
 */
public interface Permission extends Serializable {

    /**
     * True when holding this permission also grants the given one.
     */
    boolean implies(Permission permission);

    String serialize();
}
