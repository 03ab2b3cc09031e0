// Stand-in for the configuration the AppLovin SDK hands over once initialised (see AppLovinSdk).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
