/*
 * Holds the package's custom permission names as string constants for use in code.
 */
package com.valleto.classicslots;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.valleto.classicslots.permission.C2D_MESSAGE";
        public static final String RECEIVE_ADM_MESSAGE = "com.valleto.classicslots.permission.RECEIVE_ADM_MESSAGE";
    }
}
