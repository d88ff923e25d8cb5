/*
 * Collects the static auth API handles. CREDENTIALS_API and GOOGLE_SIGN_IN_API each pair a name
 * with their builder and their own g_2 marker. proxyApi and proxyClient are taken from
 * ProxyApiHolder, alongside shared zbd and CredentialsClientImpl instances.
 */
package app.auth;

import authclient.CredentialsClientImpl;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.a_2.a_3;
import com.google.android.gms.common.api.a_2.g_2;
import com.google.android.gms.internal.auth_api.zbd;

import proxy.ProxyClient;

import signin2.CredentialsClient;

public abstract class Auth {

	public static final g_2 noOptionsCredentials = new g_2();
	public static final g_2 noOptionsSignIn = new g_2();

	private static final a_3 credentialsClientBuilder = new CredentialsClientBuilder();
	private static final a_3 googleSignInClientBuilder = new GoogleSignInBuilder();

	public static final a_2 proxyApi = ProxyApiHolder.proxyApi;
	public static final a_2 CREDENTIALS_API;
	public static final a_2 GOOGLE_SIGN_IN_API;

	static {
		// The builder and g_2 fields above are already set when this block runs, because static
		// initializers run in text order; moving this block above them would pass nulls.
		CREDENTIALS_API = new a_2("Auth.CREDENTIALS_API", credentialsClientBuilder, noOptionsCredentials);
		GOOGLE_SIGN_IN_API = new a_2("Auth.GOOGLE_SIGN_IN_API", googleSignInClientBuilder, noOptionsSignIn);
	}

	public static final ProxyClient proxyClient;

	static {
		proxyClient = ProxyApiHolder.proxyClient;
	}

	public static final zbd authApiImpl = new zbd();

	public static final CredentialsClient credentialsClient = new CredentialsClientImpl();


}
