// Stand-in for the mediation SDK's entry point: one instance per process.
package com.supersonic.mediationsdk.sdk;

public class SupersonicFactory {

    private static final Supersonic instance = new Supersonic();

    public static Supersonic getInstance() {
        return instance;
    }
}
