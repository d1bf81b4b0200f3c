/*
 * An abstract class with no members, so it holds no state and cannot be instantiated directly.
 */
package com.example.app.ads.helper.openad;

public abstract class OpenAdPlaceholder {
}
