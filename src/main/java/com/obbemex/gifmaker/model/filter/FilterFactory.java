/*
 * Builds the catalogue of image effects the editor offers, as FilterItem objects that each pair an
 * id with an icon drawable, a name string resource and a newly made ShaderEffect. getEffects walks
 * the fixed ids 0 to 19 in order and asks createEffect for each one, so list position equals id.
 * createEffect is the single place that maps an id to its resources and effect class. Both methods
 * are static, keep no state and create new effect objects on every call. To add an effect, give it
 * a case in createEffect and add its id to the array in getEffects.
 */
package com.obbemex.gifmaker.model.filter;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.BlackAndWhiteFilter;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.BlueTintEffect;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.CrossProcessFilter;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.DocumentaryFilter;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.WarmMultiplyEffect;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.FisheyeFilter;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.WarmOverlayEffect;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.SoftOverlayEffect;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.InvertColorsFilter;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.LamoishFilter;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.EdgeStripesEffect;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.MayfairFilter;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.NoFilter;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.SharpnessFilter;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.ToasterFilter;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.VanFilter;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.VignetteFilter;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.WarmFilter;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.WillowFilter;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.XproFilter;

import java.util.ArrayList;
import java.util.List;

public class FilterFactory {
    /**
     * Returns a new list of 20 items whose index matches the item id, so index 4 holds the item
     * made by case 4. It is typed as List<Object>, so callers cast the elements to FilterItem.
     */
    public static List<Object> getEffects() {
        // The order here is the order of the returned list. An id listed here without a matching
        // case would put a null into the list.
        int[] filterIds = new int[]{
                0,
                1,
                2,
                3,
                4,
                5,
                6,
                7,
                8,
                9,
                10,
                11,
                12,
                13,
                14,
                15,
                16,
                17,
                18,
                19
        };
        List<Object> filters = new ArrayList<>();
        // Makes one createEffect call per id, so each returned item holds its own new ShaderEffect
        // rather than one shared across calls.
        for (int filterId : filterIds) {
            filters.add(createEffect(filterId));
        }
        return filters;
    }

    /**
     * Maps an id to a new FilterItem through the switch. Each case passes its own label as the id,
     * so createEffect(12).getId() returns 12. An id outside 0 to 19 matches no case and the method
     * returns null, so callers passing stored ids should check for it.
     */
    public static FilterItem createEffect(int filterId) {
        // Stays null unless one of the cases below assigns it.
        FilterItem filterItem = null;
        switch (filterId) {
            case 0: {
                // Id 0 pairs the none icon and name with NoFilter, and it comes first in
                // getEffects.
                filterItem = new FilterItem(0, R.drawable.effect_no, R.string.filter_none, new NoFilter());

                break;
            }
            case 1: {
                filterItem = new FilterItem(1, R.drawable.effect_blackandwhite, R.string.filter_blackandwhite, new BlackAndWhiteFilter());

                break;
            }
            case 2: {
                filterItem = new FilterItem(2, R.drawable.effect_crossprocess, R.string.filter_crossprocess, new CrossProcessFilter());

                break;
            }
            case 3: {
                filterItem = new FilterItem(3, R.drawable.effect_documentary, R.string.filter_documentary, new DocumentaryFilter());

                break;
            }
            case 4: {
                filterItem = new FilterItem(4, R.drawable.effect_invertcolors, R.string.filter_invertcolor, new InvertColorsFilter());

                break;
            }
            case 5: {
                filterItem = new FilterItem(5, R.drawable.effect_lamoish, R.string.filter_lamoish, new LamoishFilter());

                break;
            }
            case 6: {
                filterItem = new FilterItem(6, R.drawable.effect_sharpness, R.string.filter_sharpness, new SharpnessFilter());

                break;
            }
            case 7: {
                filterItem = new FilterItem(7, R.drawable.effect_vignette, R.string.filter_vignette, new VignetteFilter());

                break;
            }
            case 8: {
                filterItem = new FilterItem(8, R.drawable.effect_warm, R.string.filter_warm, new WarmFilter());

                break;
            }
            case 9: {
                filterItem = new FilterItem(9, R.drawable.effect_manga, R.string.filter_manga, new EdgeStripesEffect());

                break;
            }
            case 10: {
                filterItem = new FilterItem(10, R.drawable.effect_van, R.string.filter_van, new VanFilter());

                break;
            }
            case 11: {
                // The icon and name resources use one set of names and the effect classes another;
                // only the pairing inside each case links them, so keep resource and class
                // together when editing a case.
                filterItem = new FilterItem(11, R.drawable.effect_amaro, R.string.filter_amaro, new BlueTintEffect());

                break;
            }
            case 12: {
                filterItem = new FilterItem(12, R.drawable.effect_earlybird, R.string.filter_earlybird, new WarmMultiplyEffect());

                break;
            }
            case 13: {
                filterItem = new FilterItem(13, R.drawable.effect_hefe, R.string.filter_hefe, new WarmOverlayEffect());

                break;
            }
            case 14: {
                filterItem = new FilterItem(14, R.drawable.effect_hudson, R.string.filter_hudson, new SoftOverlayEffect());

                break;
            }
            case 15: {
                filterItem = new FilterItem(15, R.drawable.effect_mayfair, R.string.filter_mayfair, new MayfairFilter());

                break;
            }
            case 16: {
                filterItem = new FilterItem(16, R.drawable.effect_toaster, R.string.filter_toaster, new ToasterFilter());

                break;
            }
            case 17: {
                filterItem = new FilterItem(17, R.drawable.effect_willow, R.string.filter_willow, new WillowFilter());

                break;
            }

            case 18: {
                filterItem = new FilterItem(18, R.drawable.effect_xpro, R.string.filter_xpro, new XproFilter());

                break;
            }

            case 19: {
                filterItem = new FilterItem(19, R.drawable.effect_fisheye, R.string.filter_fisheye, new FisheyeFilter());

                break;
            }
        }
        // Null here means the id was not one of the cases.
        return filterItem;
    }
}
