/*
 * Turns an integer type code into what a list adapter needs: a view holder for a given item view,
 * and the layout resource for that code. Codes 1 to 23 build SimpleViewHolder subclasses through
 * createViewHolder. Codes 201 and 202 build BindableViewHolder subclasses through
 * createAdapterViewHolder, which also passes a drag listener and data. getLayoutResId covers both
 * ranges, and no switch has a default branch, so an unlisted code yields null or -1 instead of an
 * exception. All three methods are static and keep no state.
 */
package com.obbemex.gifmaker.factory;

import android.content.Context;
import android.view.View;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.base.BindableViewHolder;
import com.obbemex.gifmaker.adapter.base.SimpleViewHolder;
import com.obbemex.gifmaker.adapter.touch.DragStartListener;
import com.obbemex.gifmaker.adapter.viewholder.AdjustViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.AlbumViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.CreditViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.EffectViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.FeatureBottomViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.FeatureViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.FolderViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.FontViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.FrameViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.GifFrameViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.ImageSelectViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.LanguageViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.MarketViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.MediaViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.MemeViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.PremiumViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.QuickToolViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.ShareViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.SingleActionViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.StickerResourceViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.StickerViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.TenorActionViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.TenorGifViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.ToolViewHolder;

public class ViewHolderFactory {

    /**
     * Only codes 1 to 23 produce a holder. Codes 201 and 202 return null here and must go through
     * createAdapterViewHolder instead.
     */
    public static SimpleViewHolder createViewHolder(int type, Context context, View itemView) {
        SimpleViewHolder viewHolder = null;
        switch (type) {
            case 1:
                viewHolder = new ToolViewHolder(context, itemView);
                break;
            case 2:
                viewHolder = new AdjustViewHolder(context, itemView);
                break;
            case 3:
                viewHolder = new EffectViewHolder(context, itemView);
                break;
            case 4:
                viewHolder = new FrameViewHolder(context, itemView);
                break;
            // Code 5 has a holder and a layout but no DiffCallbackFactory case, so a list of this
            // type gets null from that factory.
            case 5:
                viewHolder = new FontViewHolder(context, itemView);
                break;
            case 6:
                viewHolder = new LanguageViewHolder(context, itemView);
                break;
            case 7:
                viewHolder = new MarketViewHolder(context, itemView);
                break;
            case 8:
                viewHolder = new ShareViewHolder(context, itemView);
                break;
            case 9:
                viewHolder = new CreditViewHolder(context, itemView);
                break;
            case 10:
                viewHolder = new TenorActionViewHolder(context, itemView);
                break;
            case 11:
                viewHolder = new TenorGifViewHolder(context, itemView);
                break;
            case 12:
                viewHolder = new MemeViewHolder(context, itemView);
                break;
            case 13:
                viewHolder = new AlbumViewHolder(context, itemView);
                break;
            // Codes 14 and 20 both build MediaViewHolder, yet getLayoutResId gives 14
            // item_fix_media and 20 item_fix_image_preview, so any view lookup changed in
            // MediaViewHolder must work in both layouts.
            case 14:
                viewHolder = new MediaViewHolder(context, itemView);
                break;
            case 15:
                viewHolder = new StickerViewHolder(context, itemView);
                break;
            case 16:
                viewHolder = new StickerResourceViewHolder(context, itemView);
                break;
            case 17:
                viewHolder = new FeatureViewHolder(context, itemView);
                break;
            case 18:
                viewHolder = new FeatureBottomViewHolder(context, itemView);
                break;
            case 19:
                viewHolder = new FolderViewHolder(context, itemView);
                break;
            case 20:
                viewHolder = new MediaViewHolder(context, itemView);
                break;
            case 21:
                viewHolder = new QuickToolViewHolder(context, itemView);
                break;
            case 22:
                viewHolder = new SingleActionViewHolder(context, itemView);
                break;
            case 23:
                viewHolder = new PremiumViewHolder(context, itemView);
                break;
        }
        // Null when the code matched no case, for example 0 or 201.
        return viewHolder;
    }

    /**
     * Only 201 and 202 are handled. Every other code returns null even where createViewHolder
     * accepts it; type 1, for example, gives null here.
     */
    public static BindableViewHolder createAdapterViewHolder(int type, Context context, View itemView, DragStartListener dragListener, Object data) {
        BindableViewHolder viewHolder = null;
        switch (type) {
            case 201:
                // The drag listener and data go straight to the holder's constructor, and this
                // method keeps neither.
                viewHolder = new GifFrameViewHolder(context, itemView, dragListener, data);
                break;
            case 202:
                // Takes the same arguments as 201 but builds an ImageSelectViewHolder, over the
                // same layout that getLayoutResId gives both codes.
                viewHolder = new ImageSelectViewHolder(context, itemView, dragListener, data);
                break;
        }
        return viewHolder;
    }

    public static int getLayoutResId(int type) {
        // Stays -1 for a code with no case. -1 is not a valid resource id, so inflating it fails
        // with Resources.NotFoundException rather than falling back, and callers must check for it
        // first.
        int layoutId = -1;
        switch (type) {
            case 1:
                // Codes 1 to 23 each map to one layout, in the same order as the holder cases in
                // createViewHolder, so adding a code needs a case in both switches.
                layoutId = R.layout.item_fix_tool;
                break;
            case 2:
                layoutId = R.layout.item_fix_adjust;
                break;
            case 3:
                layoutId = R.layout.item_fix_effect;
                break;
            case 4:
                layoutId = R.layout.item_fix_frame;
                break;
            case 5:
                layoutId = R.layout.item_fix_font;
                break;
            case 6:
                layoutId = R.layout.item_fix_lang;
                break;
            case 7:
                layoutId = R.layout.item_fix_market;
                break;
            case 8:
                layoutId = R.layout.item_fix_share;
                break;
            case 9:
                layoutId = R.layout.item_fix_credit;
                break;
            case 10:
                layoutId = R.layout.item_fix_tenor_action;
                break;
            case 11:
                layoutId = R.layout.item_fix_gif;
                break;
            case 12:
                layoutId = R.layout.item_fix_meme;
                break;
            case 13:
                layoutId = R.layout.item_fix_album;
                break;
            case 14:
                layoutId = R.layout.item_fix_media;
                break;
            case 15:
                layoutId = R.layout.item_fix_sticker;
                break;
            case 16:
                layoutId = R.layout.item_fix_sticker_resource;
                break;
            case 17:
                layoutId = R.layout.item_fix_feature;
                break;
            case 18:
                layoutId = R.layout.item_fix_feature_bottom;
                break;
            case 19:
                layoutId = R.layout.item_fix_folder;
                break;
            case 20:
                layoutId = R.layout.item_fix_image_preview;
                break;
            case 21:
                layoutId = R.layout.item_fix_quick_tool;
                break;
            case 22:
                layoutId = R.layout.item_fix_single_action;
                break;
            case 23:
                layoutId = R.layout.item_fix_premium;
                break;
            // 201 and 202 fall through to one shared frame layout. Only the holder class, chosen
            // in createAdapterViewHolder, differs between them.
            case 201:
            case 202:
                layoutId = R.layout.item_single_gif_frame;
                break;

        }
        return layoutId;
    }
}
