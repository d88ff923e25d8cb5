/*
 * Runtime-retained annotation holding alternative names, which can be read through reflection.
 */
package serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME) public @interface Aliases {
  String[] names();
}
