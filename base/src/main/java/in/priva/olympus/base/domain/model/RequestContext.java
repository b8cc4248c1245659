/*
 * Abstract base for per-request context; its Lombok equality has no fields, so subclasses decide
 * what counts.
 */
package in.priva.olympus.base.domain.model;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public abstract class RequestContext {

}
