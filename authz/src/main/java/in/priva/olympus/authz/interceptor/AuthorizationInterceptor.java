/*
 * Gates calls to methods annotated with RequiresPermissions. Unannotated methods proceed
 * untouched. For annotated methods, it turns the annotation's strings into permissions through the
 * factory, takes the current subject from SubjectManager, and lets AuthorizationService decide.
 * The target method runs only if authorize returns without throwing.
 */
package in.priva.olympus.authz.interceptor;

import com.google.common.base.Preconditions;

import in.priva.olympus.authz.annotations.RequiresPermissions;
import in.priva.olympus.authz.domain.model.Permission;
import in.priva.olympus.authz.domain.model.PermissionFactory;
import in.priva.olympus.authz.domain.model.PermissionType;
import in.priva.olympus.authz.domain.model.Subject;
import in.priva.olympus.authz.domain.model.SubjectManager;
import in.priva.olympus.authz.domain.model.exception.SubjectNotFoundException;
import in.priva.olympus.authz.infrastructure.services.AuthorizationService;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public final class AuthorizationInterceptor implements MethodInterceptor {

  private final PermissionFactory permissionFactory;
  private final AuthorizationService authorizationService;

  public AuthorizationInterceptor(
      final PermissionFactory permissionFactory,
      final AuthorizationService authorizationService) {
    this.permissionFactory = Preconditions.checkNotNull(permissionFactory);
    this.authorizationService = Preconditions.checkNotNull(authorizationService);
  }

  @Override
  public Object invoke(MethodInvocation invocation) throws Throwable {

    // Unannotated methods skip permission building and the subject lookup entirely.
    if (!invocation.getMethod().isAnnotationPresent(RequiresPermissions.class)) {
      return invocation.proceed();
    }

    RequiresPermissions requiresPermissionsAnnotation =
        invocation.getMethod().getAnnotation(RequiresPermissions.class);
    // Permissions are built before the subject is fetched, so an unsupported permission type fails
    // with UnsupportedOperationException even when no subject is present.
    Set<Permission> requiredPermissions = extractRequiredPermissions(requiresPermissionsAnnotation);
    Subject subject = SubjectManager.get();
    // A null subject is reported as SubjectNotFoundException instead of being passed to the
    // service.
    if (null == subject) {
      throw new SubjectNotFoundException();
    }
    // Denial surfaces as AuthorizationException from authorize, which stops the call before
    // proceed.
    authorizationService.authorize(subject, requiredPermissions, requiresPermissionsAnnotation.logical());
    return invocation.proceed();
  }

  /**
   * Extracts {@link Set} of {@link Permission}s required to be allowed by the {@link Subject} before the annotation target {@link Method} can be invoked.
   *
   * @param requiresPermissionsAnnotation
   *         meta data of the annotation
   * @return {@link Set} of required {@link Permission}s
   */
  private Set<Permission> extractRequiredPermissions(
      final RequiresPermissions requiresPermissionsAnnotation) {
    final PermissionType permissionType = requiresPermissionsAnnotation.type();
    final String[] permissionStrArray = requiresPermissionsAnnotation.value();
    // Results are collected into a Set, so strings that yield equal permissions collapse into one.
    // An empty value array gives an empty set, which the service denies under OR and allows
    // otherwise.
    return Arrays
        .stream(permissionStrArray)
        .map(permissionStr -> permissionFactory.getPermission(permissionType, permissionStr))
        .collect(Collectors.toSet());
  }
}
