/*
 * Operator choice for combining conditions: AND or OR.
 */
package in.priva.olympus.base.domain.model;

public enum Logical {
    AND, OR
}
