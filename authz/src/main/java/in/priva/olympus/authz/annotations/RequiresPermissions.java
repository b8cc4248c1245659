/*
 * Marks a method as needing the listed permission strings. It is kept at run time for reflection,
 * parsed as wildcard permissions, and combined with AND unless the annotation says otherwise.
 */
package in.priva.olympus.authz.annotations;

import in.priva.olympus.authz.domain.model.PermissionType;
import in.priva.olympus.base.domain.model.Logical;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.METHOD)
public @interface RequiresPermissions {

    String[] value();

    PermissionType type() default PermissionType.WILDCARD;

    Logical logical() default Logical.AND;
}
