// A stand-in for MSAL's ISingleAccountPublicClientApplication, written for this project: at most
// one account is signed in at a time. Callbacks come on the main thread.
package com.microsoft.identity.client;

import android.app.Activity;

import com.microsoft.identity.client.exception.MsalException;

public interface ISingleAccountPublicClientApplication extends IPublicClientApplication {

    void getCurrentAccountAsync(CurrentAccountCallback callback);

    /**
     * Blocking; not for the main thread.
     */
    ICurrentAccountResult getCurrentAccount() throws InterruptedException, MsalException;

    void signIn(Activity activity, String loginHint, String[] scopes, Prompt prompt, AuthenticationCallback callback);

    void signOut(SignOutCallback callback);

    /**
     * Blocking; a new token for the signed-in account, or MsalException when nobody is signed in.
     */
    IAuthenticationResult acquireTokenSilent(String[] scopes, String authority) throws InterruptedException, MsalException;

    interface CurrentAccountCallback {
        void onAccountLoaded(IAccount activeAccount);

        void onAccountChanged(IAccount priorAccount, IAccount currentAccount);

        void onError(MsalException exception);
    }

    interface SignOutCallback {
        void onSignOut();

        void onError(MsalException exception);
    }
}
