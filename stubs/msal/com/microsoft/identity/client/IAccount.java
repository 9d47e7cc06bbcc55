// A stand-in for MSAL's IAccount, written for this project: the account the sign-in stand-in has
// signed in.
package com.microsoft.identity.client;

public interface IAccount {
    String getId();
}
