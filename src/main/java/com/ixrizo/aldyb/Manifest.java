/*
 * Exposes the C2D_MESSAGE permission name as a constant string.
 */
package com.ixrizo.aldyb;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ixrizo.aldyb.permission.C2D_MESSAGE";
    }
}
