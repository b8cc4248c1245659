/*
 * Builds the security Subject for an incoming web request context.
 */
package in.priva.olympus.authz.domain.model;

import in.priva.olympus.base.domain.model.WebRequestContext;

public interface SubjectFactory {

    Subject getSubject(WebRequestContext requestContext);
}
