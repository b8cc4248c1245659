package in.priva.olympus.authz.domain.model.exception;

/**
 * Exception to be thrown when {@link in.priva.olympus.authz.infrastructure.services.AuthorizationService} fails to authorize a {@link Subject} for allowing access to one or many {@link Permission}s
 *
 */
public final class AuthorizationException extends RuntimeException {

}
