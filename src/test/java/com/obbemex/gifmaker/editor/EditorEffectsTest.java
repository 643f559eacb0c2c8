/*
 * Drives the editor's effect and adjust panels on a small generated document and checks the
 * fragment-shader text that the ShaderBuilder singleton assembles. Each UI test builds a document,
 * opens the editor and a tool by catalog index through EditorTestSupport, and acts through the
 * fragment's own callbacks. It then undoes and redoes through the TaskManager singleton. A slider
 * move is sent as start, change and stop, and the undo counts treat each such drag as one step. A
 * rule test walks every effect FilterFactory lists and checks the shape of each assembled program.
 */
package com.obbemex.gifmaker.editor;

import android.widget.SeekBar;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.model.filter.FilterFactory;
import com.obbemex.gifmaker.model.filter.FilterItem;
import com.obbemex.gifmaker.task.TaskManager;
import com.obbemex.gifmaker.ui.adjust.AdjustItem;
import com.obbemex.gifmaker.ui.editor.fragment.adjust.AdjustFragment;
import com.obbemex.gifmaker.ui.editor.fragment.effect.EffectFragment;
import com.obbemex.gifmaker.ui.editor.fragment.effect.ShaderBuilder;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.ColorAdjustEffect;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.ShaderEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.obbemex.gifmaker.editor.EditorTestSupport.click;
import static com.obbemex.gifmaker.editor.EditorTestSupport.makeDocument;
import static com.obbemex.gifmaker.editor.EditorTestSupport.openEditor;
import static com.obbemex.gifmaker.editor.EditorTestSupport.openTool;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The effect filters, the colour adjustment and the shader text they build for the
 * preview and the export.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorEffectsTest {

    /**
     * Row positions differ from adjust types, so a click by position first needs this scan of the
     * adapter's items. A missing type fails the test with the type named.
     */
    private static int positionOfAdjust(AdjustFragment adjust, int type) {
        android.support.v7.widget.RecyclerView list = adjust.getView().findViewById(R.id.rvAdjust);
        List<Object> items = ((com.obbemex.gifmaker.adapter.SimpleListAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (((AdjustItem) items.get(i)).getType() == type) {
                return i;
            }
        }
        throw new AssertionError("no adjust item " + type);
    }

    @Test
    public void choosingAFilterMarksItAndPutsItIntoTheBuiltShader() {
        makeDocument(3);
        openEditor();
        EffectFragment effects = openTool(4);
        android.support.v7.widget.RecyclerView list = effects.getView().findViewById(R.id.filterRecycleView);
        List<Object> items = ((com.obbemex.gifmaker.adapter.SimpleListAdapter) list.getAdapter()).getItems();
        // Twenty filters are listed, and position 0 is the entry expected to be selected when no
        // filter applies.
        assertEquals(20, items.size());
        FilterItem none = (FilterItem) items.get(0);
        FilterItem invert = (FilterItem) items.get(4);

        // The click is sent with a null view, and the handler must cope using only the position.
        effects.onItemClick(4, null);
        assertTrue(invert.isSelected());
        assertFalse(none.isSelected());
        // The export draws with buildShader(null), the preview with its view: both take the body.
        String shader = ShaderBuilder.getInstance().buildShader(null);
        assertTrue(shader.contains(invert.getEffect().getBody(null)));

        // Undoing the choice reselects position 0 and takes the invert body back out of the built
        // shader.
        TaskManager.getInstance().undo();
        assertTrue(none.isSelected());
        assertFalse(ShaderBuilder.getInstance().buildShader(null).contains(invert.getEffect().getBody(null)));
    }

    @Test
    public void movingASliderChangesTheAdjustmentInTheShaderAndUndoRestoresIt() {
        makeDocument(3);
        openEditor();
        AdjustFragment adjust = openTool(1);
        ColorAdjustEffect effect = ShaderBuilder.getInstance().getColorAdjust();
        adjust.onItemClick(positionOfAdjust(adjust, 2), null);   // contrast
        SeekBar bar = adjust.getView().findViewById(R.id.skProgress);
        adjust.onStartTrackingTouch(bar);
        // The contrast constants asserted below are 1.5000 at progress 75 and 1.0000 at 50, which
        // fits progress divided by 50.
        adjust.onProgressChanged(bar, 75, true);
        adjust.onStopTrackingTouch(bar);
        // Contrast, adjust type 2, is stored at progresses index 1.
        assertEquals(75, effect.getProgresses()[1]);
        assertTrue(ShaderBuilder.getInstance().buildShader(null).contains("const float adjContrast = 1.5000;"));

        TaskManager.getInstance().undo();
        assertEquals(50, effect.getProgresses()[1]);
        assertTrue(ShaderBuilder.getInstance().buildShader(null).contains("const float adjContrast = 1.0000;"));
        TaskManager.getInstance().redo();
        assertEquals(75, effect.getProgresses()[1]);
    }

    /* Rules */

    @Test
    public void everyEffectBuildsACompleteProgramWithItsOwnPart() {
        ShaderBuilder builder = ShaderBuilder.getInstance();
        // The builder is a singleton that earlier tests may have left holding a filter or an
        // adjustment. Resetting first makes each built program depend only on the effect set in
        // the loop.
        builder.reset();
        Set<String> programs = new HashSet<>();
        for (Object item : FilterFactory.getEffects()) {
            ShaderEffect effect = ((FilterItem) item).getEffect();
            builder.setFilter(effect);
            String program = builder.buildShader(null);
            assertTrue(program.startsWith("#extension GL_OES_EGL_image_external : require\n"));
            assertTrue(program.contains(effect.getHeader(null)));
            assertTrue(program.contains("void main(){\n" + "flipTexCoord = vec2(vTextureCoord.x, vTextureCoord.y);\n" + effect.getBody(null)));
            assertTrue(effect.getBody(null).contains("color = "));
            assertTrue(program.endsWith("gl_FragColor = color;\n}\n"));
            // Balanced parentheses and braces are a cheap syntax check on the GLSL text, without
            // compiling it.
            assertEquals(count(program, '('), count(program, ')'));
            assertEquals(count(program, '{'), count(program, '}'));
            programs.add(program);
        }
        // Twenty distinct programs, the same count the effect panel lists, mean no two effects
        // assemble to the same shader.
        assertEquals(20, programs.size());
    }

    /**
     * Counts how often one character occurs, by a plain scan of the text.
     */
    private static int count(String text, char c) {
        int n = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == c) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void adjustCancelResetsOneSliderResetResetsAllAndEachIsUndoable() {
        makeDocument(3);
        openEditor();
        AdjustFragment adjust = openTool(1);
        ColorAdjustEffect effect = ShaderBuilder.getInstance().getColorAdjust();
        SeekBar bar = adjust.getView().findViewById(R.id.skProgress);
        int[] slots = {1, 2, 3, 4, 5, 6};
        // Adjust types 1 to 6 are stored at progresses indexes 0, 1, 2, 5, 3, 4. For example type
        // 5 (vibrance) drags to 64 at index 3, and type 6 (shadow) drags to 65 at index 4.
        int[] expectedIndex = {0, 1, 2, 5, 3, 4};
        for (int i = 0; i < slots.length; i++) {
            adjust.onItemClick(positionOfAdjust(adjust, slots[i]), null);
            adjust.onStartTrackingTouch(bar);
            adjust.onProgressChanged(bar, 60 + i, true);
            adjust.onStopTrackingTouch(bar);
            assertEquals(60 + i, effect.getProgresses()[expectedIndex[i]]);
        }
        // Cancel acts on the last selected slot, type 6, so index 4 returns to 50 while index 0
        // keeps 60. isChanged stays true because the other sliders are still away from 50.
        click(adjust.getView().findViewById(R.id.btnCancel));   // the selected slot (shadow)
        assertEquals(50, effect.getProgresses()[4]);
        assertEquals(60, effect.getProgresses()[0]);
        assertTrue(effect.isChanged());

        // With every slider back at 50, isChanged reads false.
        adjust.saveChanges2();   // the reset of every slider, one undo step
        assertArrayEquals(new int[]{50, 50, 50, 50, 50, 50}, effect.getProgresses());
        assertFalse(effect.isChanged());
        TaskManager.getInstance().undo();
        // The undo restores the values from just before the reset, with shadow still at 50 from
        // the cancel. Two further undos then bring vibrance at index 3 back to 50.
        assertArrayEquals(new int[]{60, 61, 62, 64, 50, 63}, effect.getProgresses());
        TaskManager.getInstance().undo();   // the shadow drag: back to its start
        TaskManager.getInstance().undo();   // the vibrance drag
        assertArrayEquals(new int[]{60, 61, 62, 50, 50, 63}, effect.getProgresses());
    }
}
