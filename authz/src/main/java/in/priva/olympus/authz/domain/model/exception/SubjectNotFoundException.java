package in.priva.olympus.authz.domain.model.exception;

/**
 * Excpetion to be thrown when {@link SubjectManager#get()} fails to produce a {@link Subject}
 *
 */
public final class SubjectNotFoundException extends RuntimeException {

}
