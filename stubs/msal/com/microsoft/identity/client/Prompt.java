// A stand-in for MSAL's Prompt, written for this project. The stand-in shows no sign-in page, so
// the prompt changes nothing.
package com.microsoft.identity.client;

public enum Prompt {
    LOGIN
}
