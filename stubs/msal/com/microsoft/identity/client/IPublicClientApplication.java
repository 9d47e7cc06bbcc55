// A stand-in for MSAL's IPublicClientApplication, written for this project.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface IPublicClientApplication {

    boolean isSharedDevice();

    /**
     * Called on the main thread once the application is made from its configuration.
     */
    interface ISingleAccountApplicationCreatedListener {
        void onCreated(ISingleAccountPublicClientApplication application);

        void onError(MsalException exception);
    }
}
