/*
 * Holds one permission-name string constant inside a nested permission class.
 */
package com.foound.amazinglistview;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.miritec.android.safetymapcozi.permission.C2D_MESSAGE";
    }
}
