/*
 * Holds one reassignable static integer identifier for lookup elsewhere.
 */
package com.bellelin.smoke;

public abstract class AlColorIds {
    public static int al_color = 2130903040;
}
