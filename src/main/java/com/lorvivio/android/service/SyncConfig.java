package com.lorvivio.android.service;

/**
* The types of data syncing which should take place with the Lorvivio server.
*/
public class SyncConfig {
    /**
     * Whether lorvivio catalog tables should be synced with the server.
     */
    public boolean syncLorvivioCatalogs;
    /**
     * Whether set surveys should be synced with the server.
     */
    public boolean syncSetSurveys;
    /**
     * Whether text histories should be synced with server.
     */
    public boolean syncTextHistories;
    /**
     * Whether zActiveControl should be synced with the server or not.
     */
    public boolean syncZActiveControl;
    /**
     * Whether survey templates should be synced with the server.
     */
    public boolean syncSurveys;
    /**
     * Whether the same participant histories should be synced with the server.
     */
    public boolean syncParticipantHistories;

    /**
     * Whether code descriptions should be synced with server.
     */
    public boolean syncCodeDescriptions;
}
