/*
 * Base extended by ReorderableListAdapter; adds nothing to BaseAdapter.
 */
package com.obbemex.gifmaker.adapter.base;

public abstract class ListAdapter extends BaseAdapter {
}
