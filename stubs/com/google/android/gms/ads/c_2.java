// Stand-in for the ad service's ad request and its builder (not served). Nothing is fetched:
// the request only holds the values its builder was given.
package com.google.android.gms.ads;

import android.os.Bundle;

public class c_2 {

    final Class<?> adapterClass;
    final Bundle networkExtras;
    final boolean familyFlag;
    final String testDevice;

    private c_2(a_2 builder) {
        adapterClass = builder.adapterClass;
        networkExtras = builder.networkExtras;
        familyFlag = builder.familyFlag;
        testDevice = builder.testDevice;
    }

    @Override
    public String toString() {
        return "request(adapter=" + (adapterClass == null ? null : adapterClass.getSimpleName())
                + ", extras=" + networkExtras + ", family=" + familyFlag + ", testDevice=" + testDevice + ")";
    }

    public static class a_2 {
        private Class<?> adapterClass;
        private Bundle networkExtras;
        private boolean familyFlag;
        private String testDevice;

        /**
         * Each call replaces the adapter and bundle held, unlike the ad service's builder, which
         * keeps a separate extras bundle for each adapter class.
         */
        public a_2 a(Class<?> adapter, Bundle extras) {
            adapterClass = adapter;
            networkExtras = extras;
            return this;
        }

        public a_2 a(boolean flag) {
            familyFlag = flag;
            return this;
        }

        public a_2 b(String deviceId) {
            testDevice = deviceId;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
