/*
 * Stand-in for skin-support's resource class (skin.support.R), which no registry here serves.
 * The library's app_name is the app's own one.
 */
package skin.support;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = com.pelrivio.R.string.app_name;

        private string() {
        }
    }
}
