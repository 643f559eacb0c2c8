/*
 * Empty interface that declares no methods and defines no behaviour.
 */
package com.obbemex.gifmaker.listeners;

public interface Listener {
}
