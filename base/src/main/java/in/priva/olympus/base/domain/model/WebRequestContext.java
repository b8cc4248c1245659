/*
 * Describes one web request and is created through its builder; every field except requestId may
 * be null.
 */
package in.priva.olympus.base.domain.model;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = true, onlyExplicitlyIncluded = true)
@Builder
public final class WebRequestContext extends RequestContext {

    /**
     * Only requestId takes part in equals and hashCode, so two contexts with the same request id
     * are equal whatever else differs.
     */
    @NonNull
    @EqualsAndHashCode.Include
    private final RequestId requestId;
    private final SessionTrackingId sessionTrackingId;
    private final AccessToken accessToken;
    private final UserIdentifier actorId;
    private final Ipv4Address ipv4Address;
    private final DeviceId deviceId;

}
