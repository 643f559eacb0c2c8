/*
 * Empty interface that declares no methods and defines no behaviour.
 */
package com.obbemex.gifmaker.callbacks;

public interface Callback {
}
