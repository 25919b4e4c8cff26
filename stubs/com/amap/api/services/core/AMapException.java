// Part of the AMap search-services stand-in (com.amap.api.services): the SDK's exception and the
// result codes its listeners receive (1000 is success).
package com.amap.api.services.core;

public class AMapException extends Exception {

    private static final long serialVersionUID = 1L;

    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
    public static final int CODE_AMAP_ROUTE_OUT_OF_SERVICE = 3000;
    public static final int CODE_AMAP_OVER_DIRECTION_RANGE = 3003;

    private final String errorMessage;

    public AMapException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
