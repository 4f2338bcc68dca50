/*
 * Runtime-retained annotation for fields and parameters that also holds LOGOUT_ACTION, the intent
 * action ApiException broadcasts on a 401.
 */
package app.image;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface LogoutBroadcast {
      String LOGOUT_ACTION="com.zzproduct.loginout";
}
