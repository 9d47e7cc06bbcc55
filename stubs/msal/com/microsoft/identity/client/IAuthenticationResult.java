// A stand-in for MSAL's IAuthenticationResult, written for this project: a sign-in's access token.
package com.microsoft.identity.client;

public interface IAuthenticationResult {
    String getAccessToken();
}
