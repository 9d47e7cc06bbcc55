// A stand-in for MSAL's ICurrentAccountResult, written for this project.
package com.microsoft.identity.client;

public interface ICurrentAccountResult {
    /**
     * The signed-in account, or null when nobody is signed in.
     */
    IAccount getCurrentAccount();
}
