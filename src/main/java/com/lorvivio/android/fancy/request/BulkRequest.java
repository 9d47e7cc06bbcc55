package com.lorvivio.android.fancy.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One entry of a BulkData body. Field names become JSON keys: method ("GET", "ZPOST", "DELETE"),
 * objectKey (what the server runs), resultKey (the response field a GET fills) and parameters.
 */
public class BulkRequest {

    private String method;
    private String objectKey;
    private String resultKey;
    private Map<String, Object> parameters = new LinkedHashMap<>();

    public void setMethod(String method) {
        this.method = method;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setResultKey(String resultKey) {
        this.resultKey = resultKey;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }
}
