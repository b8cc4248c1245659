/*
 * Abstract serializable base type whose Lombok equals has no fields of its own to compare.
 */
package in.priva.olympus.base.domain.model;

import java.io.Serializable;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public abstract class Representation implements Serializable {

}
