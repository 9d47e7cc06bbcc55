// A stand-in for MSAL's PublicClientApplication, written for this project; sign-in services are not
// rebuilt. It reads the app's raw configuration (e.g. R.raw.auth_config_single_account), whose
// "account" object ({"username": ...}) names the one account it signs in, without any page. The
// access token is JWT-shaped and unsigned: "<header>.<claims>." with the claim {"upn": username};
// the server stand-in answers Graph's /beta/me for the directory account named by "upn". The
// signed-in account is kept in shared preferences.
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.microsoft.identity.client.exception.MsalException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PublicClientApplication implements ISingleAccountPublicClientApplication {

    private final SharedPreferences preferences;
    private final Account account;

    private PublicClientApplication(Context context, int configFileResourceId) throws MsalException {
        preferences = context.getApplicationContext()
                .getSharedPreferences("com.microsoft.identity.client.standin", Context.MODE_PRIVATE);
        try (InputStream in = context.getResources().openRawResource(configFileResourceId)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) bytes.write(buffer, 0, read);
            JSONObject named = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).optJSONObject("account");
            account = named == null ? null : new Account(named.getString("username"));
        } catch (IOException | JSONException e) {
            throw new MsalException("invalid_configuration", e.toString());
        }
    }

    public static void createSingleAccountPublicClientApplication(Context context, int configFileResourceId,
                                                                  final ISingleAccountApplicationCreatedListener listener) {
        try {
            final PublicClientApplication application = new PublicClientApplication(context, configFileResourceId);
            post(() -> listener.onCreated(application));
        } catch (final MsalException e) {
            post(() -> listener.onError(e));
        }
    }

    public static ISingleAccountPublicClientApplication createSingleAccountPublicClientApplication(Context context, int configFileResourceId)
            throws InterruptedException, MsalException {
        return new PublicClientApplication(context, configFileResourceId);
    }

    @Override
    public boolean isSharedDevice() {
        return false;
    }

    @Override
    public void getCurrentAccountAsync(final CurrentAccountCallback callback) {
        final IAccount current = current();
        post(() -> callback.onAccountLoaded(current));
    }

    @Override
    public ICurrentAccountResult getCurrentAccount() {
        final IAccount current = current();
        return () -> current;
    }

    /**
     * Signs in the configured account at once; an account signed in before is replaced.
     */
    @Override
    public void signIn(Activity activity, String loginHint, final String[] scopes, Prompt prompt, final AuthenticationCallback callback) {
        if (account == null) {
            final MsalException error = new MsalException("no_account", "the configuration names no account");
            post(() -> callback.onError(error));
            return;
        }
        preferences.edit().putString("username", account.username).apply();
        final IAuthenticationResult result = token();
        post(() -> callback.onSuccess(result));
    }

    @Override
    public void signOut(final SignOutCallback callback) {
        preferences.edit().remove("username").apply();
        post(callback::onSignOut);
    }

    @Override
    public IAuthenticationResult acquireTokenSilent(String[] scopes, String authority) throws MsalException {
        if (current() == null) throw new MsalException("no_current_account", "nobody is signed in");
        return token();
    }

    /**
     * The configured account while it is signed in, else null.
     */
    private IAccount current() {
        return account != null && account.username.equals(preferences.getString("username", null)) ? account : null;
    }

    private IAuthenticationResult token() {
        try {
            JSONObject claims = new JSONObject().put("upn", account.username);
            final String token = encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + ".";
            return () -> token;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Delivers a callback on the main thread, as MSAL does.
     */
    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static final class Account implements IAccount {
        final String username;

        Account(String username) {
            this.username = username;
        }

        @Override
        public String getId() {
            return username;
        }
    }
}
