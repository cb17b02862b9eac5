/*
 * Defines one string constant naming a custom messaging permission.
 */
package com.prisaren.telephonedirectory;

public final class Manifest 
{
    public static final class permission 
    {
        public static final String C2D_MESSAGE="com.telephonedirectory.permission.C2D_MESSAGE";
    }
}
