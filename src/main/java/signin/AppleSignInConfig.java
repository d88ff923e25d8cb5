/*
 * Exposes a fixed sign-in provider name through a static getter.
 */
package signin;

public abstract class AppleSignInConfig {
    private static final String providerName = "SignInWithApple";

    public static final String getProviderName() {
        return providerName;
    }
}
