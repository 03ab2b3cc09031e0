// Stand-in for Meta Audience Network's AdSettings, an ad service that is not rebuilt: it logs the options.
package com.facebook.ads;

import android.util.Log;

import java.util.Arrays;

public class AdSettings {

    public static void setDataProcessingOptions(String[] options) {
        Log.i("AdSettings", "data processing options " + Arrays.toString(options));
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        Log.i("AdSettings", "data processing options " + Arrays.toString(options) + " " + country + " " + state);
    }
}
