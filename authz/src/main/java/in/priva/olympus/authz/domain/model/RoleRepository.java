/*
 * Storage contract for roles, keyed by RoleId, and able to list every stored role.
 */
package in.priva.olympus.authz.domain.model;

import java.util.List;

public interface RoleRepository {

    void save(Role role);

    void update(Role role);

    Role get(RoleId roleId);

    List<Role> getAll();

    void delete(RoleId roleId);
}
