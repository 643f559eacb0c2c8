/*
 * Long-click callback type handed from adapters to view holders; it declares no methods.
 */
package com.obbemex.gifmaker.adapter;

public interface ItemLongClickListener {
}
