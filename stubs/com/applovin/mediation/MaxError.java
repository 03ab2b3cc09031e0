// Stand-in for an AppLovin MAX error (see com.applovin.sdk.AppLovinSdk): the no-fill every load gets.
package com.applovin.mediation;

public class MaxError {

    private final String message;

    public MaxError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "MaxError: " + message;
    }
}
