/*
 * Supplies the Google sign-in API: its implied scopes come from the GoogleSignInOptions, and its
 * client is a SignInClientImpl built from the connection arguments.
 */
package app.auth;

import android.content.Context;
import android.os.Looper;

import authclient.SignInClientImpl;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.e;

import java.util.Collections;
import java.util.List;

final class GoogleSignInBuilder extends a_2.a_3 {
    public final List getImpliedScopes(Object obj) {
        GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions) obj;
        // Null options yield an empty list instead of calling U() on null.
        return googleSignInOptions == null ? Collections.emptyList() : googleSignInOptions.U();
    }

    public final a_2.f_2 buildClient(Context context, Looper looper, com.google.android.gms.common.internal.f_2 clientSettings, Object obj, e.b_2 connectionCallbacks, e.c_2 failedListener) {
        // Options must be GoogleSignInOptions or null, else the cast throws.
        return new SignInClientImpl(context, looper, clientSettings, (GoogleSignInOptions) obj, connectionCallbacks, failedListener);
    }
}
