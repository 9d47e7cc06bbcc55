// A stand-in for MSAL's MsalException, written for this project: the error the sign-in stand-in
// (PublicClientApplication) reports.
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {

    public MsalException(String errorCode, String message) {
        super(errorCode + ": " + message);
    }
}
