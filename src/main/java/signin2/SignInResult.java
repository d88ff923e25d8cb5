package signin2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Holds a sign-in account, if any, together with the status of the sign-in.
 */
public class SignInResult implements Result {

    private final GoogleSignInAccount account;
    private final Status status;

    /**
     * account may be null. status is expected to be non-null because it is what getStatus, the
     * only method Result requires, hands back.
     */
    public SignInResult(@Nullable GoogleSignInAccount account, @NonNull Status status) {
        this.account = account;
        this.status = status;
    }

    /**
     * Returns the sign-in account, which may be null.
     */
    public GoogleSignInAccount getAccount() {
        return account;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
