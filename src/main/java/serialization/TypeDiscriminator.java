/*
 * Runtime-retained annotation holding one discriminator string, which can be read through
 * reflection.
 */
package serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME) public @interface TypeDiscriminator {
  String discriminator();
}
