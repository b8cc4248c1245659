package in.priva.olympus.base.infrastructure.services;

import in.priva.olympus.base.domain.model.RequestContext;

/**
 * Holds the {@link RequestContext} of the request that the current thread serves.
 */
public final class RequestContextManager {

    /**
     * One context per thread; a reused thread keeps its old context until set again.
     */
    private static final ThreadLocal<RequestContext> REQUEST_CONTEXT = new ThreadLocal<>();

    public static RequestContext get() {
        return REQUEST_CONTEXT.get();
    }

    public static void set(final RequestContext requestContext) {
        REQUEST_CONTEXT.set(requestContext);
    }
}
