/*
 * Maps numeric editor tool ids to newly built EditorTool objects. The TOOL_* constants are the
 * only ids getTool recognises. Each call creates a new EditorTool and, except for rotate and
 * reverse, a new fragment instance, so repeated calls with the same id return separate objects.
 * The four selection and format sub-tools and TOOL_EDITOR get an icon resource of 0. The meme tool
 * is the only case that reaches outside this class, taking the current preview fragment from the
 * EditorController singleton.
 */
package com.obbemex.gifmaker.model.editor;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.controller.EditorController;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.draw.DrawFormatFragment;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.gif.GifStickerFragment;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.gif.GifStickerSelectFragment;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.draw.DrawStickerFragment;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.plain.PlainStickerFragment;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.plain.PlainStickerSelectFragment;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.text.STextFormatFragment;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.text.TextStickerFragment;
import com.obbemex.gifmaker.ui.editor.fragment.adjust.AdjustFragment;
import com.obbemex.gifmaker.ui.editor.fragment.crop.CropFragment;
import com.obbemex.gifmaker.ui.editor.fragment.effect.EffectFragment;
import com.obbemex.gifmaker.ui.editor.fragment.erase.EraseFragment;
import com.obbemex.gifmaker.ui.editor.fragment.frame.FrameFragment;
import com.obbemex.gifmaker.ui.editor.fragment.manage.ManageFragment;
import com.obbemex.gifmaker.ui.editor.fragment.meme.MemeFragment;
import com.obbemex.gifmaker.ui.editor.fragment.speed.SpeedFragment;
import com.obbemex.gifmaker.ui.editor.fragment.tool.ToolFragment;
import com.obbemex.gifmaker.ui.trim.fragment.TrimFragment;

public class EditorToolCatalog {

    /**
     * The twenty ids fill 100 to 119 without gaps and are declared in groups rather than in
     * numeric order. getTool uses them as switch labels, so two constants with the same value
     * would not compile there.
     */
    public static final int TOOL_EDITOR = 100;
    public static final int TOOL_MANAGE = 103;
    public static final int TOOL_ADJUST = 104;

    public static final int TOOL_SPEED = 101;
    public static final int TOOL_CROP=106;
    public static final int TOOL_ROTATE = 105;
    public static final int TOOL_EFFECT = 108;
    public static final int TOOL_FRAME = 109;
    public static final int TOOL_MEME = 110;
    public static final int TOOL_TRIM = 102;
    public static final int TOOL_REVERSE = 107;
    public static final int TOOL_ERASE = 119;

    public static final int TOOL_PLAIN_STICKER = 112;
    public static final int TOOL_DRAW = 114;
    public static final int TOOL_TEXT = 111;
    public static final int TOOL_GIF = 113;

    /**
     * Selection and formatting companions of the four sticker tools. getTool gives each the same
     * title string as its sticker tool and no icon.
     */
    public static final int TOOL_PLAIN_STICKER_SELECT = 115;
    public static final int TOOL_DRAW_FORMAT = 116;
    public static final int TOOL_TEXT_FORMAT = 117;
    public static final int TOOL_GIF_SELECT = 118;

    // The fourth argument of each EditorTool is its type.
    public static EditorTool getTool(int id) {
        // Stays null when the id matches no case, so an unknown id returns null instead of
        // throwing, and callers must check for it.
        EditorTool tool = null;
        switch (id){
            case TOOL_SPEED:
                tool=new EditorTool(id, R.drawable.ic_tool_speed_24dp, R.string.app_editor_tool_desc_speed, 3, new SpeedFragment());
                break;
            case TOOL_CROP:
                tool=new EditorTool(id, R.drawable.ic_tool_crop_24dp, R.string.app_editor_tool_desc_crop, 2, new CropFragment());
                break;
            case TOOL_ROTATE:
                // Rotate carries no fragment, so getFragment() returns null for it, and the same
                // holds for TOOL_REVERSE below.
                tool=new EditorTool(id, R.drawable.ic_rotate_black_24dp, R.string.app_editor_tool_desc_rotate, 15, null);
                break;
            case TOOL_TEXT:
                tool=new EditorTool(id, R.drawable.ic_tool_text_24dp, R.string.app_editor_tool_desc_text, 7, new TextStickerFragment());
                break;
            case TOOL_MANAGE:
                tool=new EditorTool(id, R.drawable.ic_tool_manage_24dp, R.string.app_editor_tool_desc_manage, 0, new ManageFragment());
                break;
            case TOOL_ADJUST:
                tool=new EditorTool(id, R.drawable.ic_tool_adjust_24dp, R.string.app_editor_tool_desc_adjust, 1, new AdjustFragment());
                break;
            case TOOL_ERASE:
                tool=new EditorTool(id, R.drawable.ic_setting_clear_cache, R.string.app_editor_tool_desc_erase, 19, new EraseFragment());
                break;

            case TOOL_REVERSE:
                tool=new EditorTool(id, R.drawable.ic_tool_reverse_24dp, R.string.app_editor_tool_desc_reverse, 9, null);
                break;

            case TOOL_TRIM:
                tool=new EditorTool(id, R.drawable.ic_trim, R.string.app_editor_tool_desc_trim, 16, new TrimFragment());
                break;

            case TOOL_DRAW:
                tool=new EditorTool(id, R.drawable.ic_draw_black_24dp, R.string.app_editor_tool_desc_draw, 8, new DrawStickerFragment());
                break;
            case TOOL_EFFECT:
                tool=new EditorTool(id, R.drawable.ic_tool_effect_24dp, R.string.app_editor_tool_desc_effect, 4, new EffectFragment());
                break;
            case TOOL_PLAIN_STICKER:
                tool=new EditorTool(id, R.drawable.ic_tool_sticker_24dp, R.string.app_editor_tool_desc_sticker, 6, new PlainStickerFragment());
                break;
            case TOOL_FRAME:
                tool=new EditorTool(id, R.drawable.ic_tool_frame_24dp, R.string.app_editor_tool_desc_frame, 5, new FrameFragment());
                break;
            case TOOL_GIF:
                tool=new EditorTool(id, R.drawable.ic_tool_gif_24dp, R.string.app_editor_tool_desc_gif, 13, new GifStickerFragment());
                break;
            case TOOL_MEME:
                // The meme fragment is linked to whatever preview fragment the EditorController
                // singleton holds at the moment this call runs.
                MemeFragment memeFragment = new MemeFragment();
                memeFragment.setHost(EditorController.getInstance().getPreviewFragment());
                tool=new EditorTool(id, R.drawable.ic_tool_meme, R.string.app_editor_tool_desc_meme, 17, memeFragment);
                break;

            case TOOL_PLAIN_STICKER_SELECT:
                // An icon resource of 0 is not a valid Android resource id, so code that loads
                // getIconRes() for these sub-tools and for TOOL_EDITOR has to handle 0.
                tool=new EditorTool(id, 0, R.string.app_editor_tool_desc_sticker, 10, new PlainStickerSelectFragment());
                break;
            case TOOL_DRAW_FORMAT:
                tool=new EditorTool(id, 0, R.string.app_editor_tool_desc_draw, 12, new DrawFormatFragment());
                break;
            case TOOL_TEXT_FORMAT:
                tool=new EditorTool(id, 0, R.string.app_editor_tool_desc_text, 11, new STextFormatFragment());
                break;
            case TOOL_GIF_SELECT:
                tool=new EditorTool(id, 0, R.string.app_editor_tool_desc_gif, 14, new GifStickerSelectFragment());
                break;
            case TOOL_EDITOR:
                // The type here is 100, the same number as the id, while every other case uses a
                // type between 0 and 19.
                tool=new EditorTool(id, 0, R.string.app_activity_title_editor, 100, new ToolFragment());
                break;

        }
        return tool;
    }
}
