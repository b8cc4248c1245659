/*
 * Contract for turning a string into its digest bytes.
 */
package in.priva.olympus.base.domain.model;

public interface HashingService {
	byte[] hash(final String value);
}
