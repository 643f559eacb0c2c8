/*
 * Immutable record of one selectable effect: an id, an icon drawable resource, a name string
 * resource and the ShaderEffect to apply, on top of the state inherited from BooleanHolder.
 */
package com.obbemex.gifmaker.model.filter;

import com.obbemex.gifmaker.model.BooleanHolder;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.ShaderEffect;

public class FilterItem extends BooleanHolder {

    private int id;
    private int iconRes;
    private int nameRes;
    private ShaderEffect effect;

    /**
     * Package-private, so only classes in this package, such as FilterFactory, can create items.
     * It passes false to the BooleanHolder constructor.
     */
    FilterItem(int id, int iconRes, int nameRes, ShaderEffect effect) {
        super(false);
        this.id = id;
        this.iconRes = iconRes;
        this.nameRes = nameRes;
        this.effect = effect;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Looks the string up through AppConfig on every call instead of storing the text at
     * construction.
     */
    public String getName() {
        return AppConfig.getString(nameRes);
    }

    public ShaderEffect getEffect() {
        return effect;
    }
}
