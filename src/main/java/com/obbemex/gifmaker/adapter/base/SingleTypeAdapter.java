/*
 * Base extended by SimpleListAdapter; adds nothing to BaseAdapter's listener fields.
 */
package com.obbemex.gifmaker.adapter.base;

public abstract class SingleTypeAdapter extends BaseAdapter {
}
