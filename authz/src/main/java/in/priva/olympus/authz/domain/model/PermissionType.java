/*
 * Kinds of permission representation. WILDCARD is the only one declared.
 */
package in.priva.olympus.authz.domain.model;

public enum PermissionType {

    WILDCARD
}
