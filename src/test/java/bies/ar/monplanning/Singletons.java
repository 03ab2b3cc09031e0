/*
 * Clears the app's static singleton fields by reflection, so that each Robolectric test builds its
 * singletons again on its own application instead of reusing those left by an earlier test. Each
 * test's setUp calls reset before it asks for any singleton.
 */
package bies.ar.monplanning;

import java.lang.reflect.Field;

/**
 * The app keeps singletons in static fields, which outlive each test's application under
 * Robolectric: every test clears them first.
 */
public final class Singletons {

    /**
     * Each row gives a class name first, then one or more of that class's static field names; the
     * first row clears four fields of one class.
     */
    private static final String[][] FIELDS = {
            {"bies.ar.monplanning.bdd.MesTables", "mInstance", "database", "maBaseSQLite"},
            {"bies.ar.monplanning.bdd.Bdd", "mInstance"},
            {"bies.ar.monplanning.objet.Planning", "instance"},
            {"bies.ar.monplanning.objet.Connection", "instance"},
            {"bies.ar.monplanning.billing.BillingClientLifecycle", "INSTANCE"},
            {"bies.ar.monplanning.advertise.AppLovinAdvertiseLifecycle", "INSTANCE"},
            {"bies.ar.monplanning.synchronize.MonPlanningSyncService", "sSyncAdapter"},
    };

    /**
     * A renamed class or field makes Class.forName or getDeclaredField throw, so setUp fails
     * before the test runs.
     */
    public static void reset() throws Exception {
        for (String[] fields : FIELDS) {
            Class<?> c = Class.forName(fields[0]);
            for (int i = 1; i < fields.length; i++) {
                Field f = c.getDeclaredField(fields[i]);
                f.setAccessible(true);
                // The null receiver works only because every listed field is static; setAccessible
                // is needed because the fields are private or package-private to their classes.
                f.set(null, null);
            }
        }
    }
}
