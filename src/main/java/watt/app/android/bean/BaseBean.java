/*
 * Declares an empty abstract base that makes every subclass Java-serializable by inheritance.
 */
package watt.app.android.bean;

import java.io.Serializable;

public abstract class BaseBean implements Serializable {

}
