/*
 * Checks SimpleListAdapter, ReorderableListAdapter and ItemTouchHelperCallback under Robolectric
 * by watching the notifications the adapters send and the holders and flags they return. record
 * attaches an observer that turns each notification into a short string, so the tests compare
 * exact event sequences. Both onItemRangeChanged overloads log the same form, so a payload does
 * not change the text. The holder test maps each list type number to the holder class it must
 * build, and the touch test switches layout managers on one RecyclerView.
 */
package com.obbemex.gifmaker.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemMoveListener;
import com.obbemex.gifmaker.adapter.ReorderableListAdapter;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.adapter.base.BaseViewHolder;
import com.obbemex.gifmaker.adapter.touch.ItemTouchHelperCallback;
import com.obbemex.gifmaker.adapter.viewholder.*;
import com.obbemex.gifmaker.model.gif.GifItem;
import com.obbemex.gifmaker.model.share.ShareItem;
import com.obbemex.gifmaker.model.share.ShareTargetCatalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The rules the app's lists rest on: diff results, reordering, touch flags and the holder chosen
 * for each list type.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {

    /** Records the change events an adapter sends, one short line each. */
    private static List<String> record(RecyclerView.Adapter adapter) {
        // Adapter notify calls reach observers synchronously, so this list is complete as soon as
        // the adapter method returns.
        final List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { events.add("all"); }
            @Override public void onItemRangeChanged(int start, int count) { events.add("changed " + start + "+" + count); }
            @Override public void onItemRangeChanged(int start, int count, Object payload) { events.add("changed " + start + "+" + count); }
            @Override public void onItemRangeInserted(int start, int count) { events.add("inserted " + start + "+" + count); }
            @Override public void onItemRangeRemoved(int start, int count) { events.add("removed " + start + "+" + count); }
            // Only from and to are logged, because every move in these tests is a single item.
            @Override public void onItemRangeMoved(int from, int to, int count) { events.add("moved " + from + ">" + to); }
        });
        return events;
    }

    @Test
    public void diffReportsOnlyWhatChanged() {
        Context context = RuntimeEnvironment.getApplication();
        // The same catalog objects are reused in the new list below, and the test expects only
        // twitter's removal to be reported.
        ShareItem facebook = ShareTargetCatalog.getShareTarget(ShareTargetCatalog.FACEBOOK);
        ShareItem twitter = ShareTargetCatalog.getShareTarget(ShareTargetCatalog.TWITTER);
        ShareItem more = ShareTargetCatalog.getShareTarget(ShareTargetCatalog.MORE);
        // Type 8 is the list type whose holder the last test expects to be ShareViewHolder.
        SimpleListAdapter adapter = new SimpleListAdapter(context, Arrays.<Object>asList(facebook, twitter, more), 8);
        List<String> events = record(adapter);

        // The rows that stay keep their contents: only the removal is reported, nothing is rebound.
        adapter.setItems(Arrays.<Object>asList(facebook, more));
        // Dropping index 1 of [facebook, twitter, more] gives exactly one event, removed 1+1, and
        // no changed event for the kept rows.
        assertEquals(Arrays.asList("removed 1+1"), events);
        assertEquals(Arrays.<Object>asList(facebook, more), adapter.getItems());

        // A list type without diff rules (fonts) refreshes everything.
        SimpleListAdapter fonts = new SimpleListAdapter(context, new ArrayList<>(), 5);
        List<String> fontEvents = record(fonts);
        fonts.setItems(Arrays.<Object>asList("a", "b"));
        assertEquals(Arrays.asList("all"), fontEvents);
    }

    @Test
    public void reorderMovesItemAndMovingBackUndoesIt() {
        GifItem a = new GifItem(1, "/a.png", 0), b = new GifItem(1, "/b.png", 0);
        GifItem c = new GifItem(1, "/c.png", 0), d = new GifItem(1, "/d.png", 0);
        ReorderableListAdapter adapter = new ReorderableListAdapter(RuntimeEnvironment.getApplication(),
                Arrays.<Object>asList(a, b, c, d), 202, null, null);
        final List<String> moves = new ArrayList<>();
        adapter.setOnItemMoveListener(new ItemMoveListener() {
            @Override public void onItemMoved(int fromPosition, int toPosition) { moves.add(fromPosition + ">" + toPosition); }
        });
        List<String> events = record(adapter);

        // Moving index 1 to 3 lifts b out and inserts it at the end, so [a, b, c, d] becomes [a,
        // c, d, b]; this is not a swap of b and d.
        adapter.onItemMove(1, 3);
        assertEquals(Arrays.<Object>asList(a, c, d, b), adapter.getItems());
        // The reverse move restores the starting order, and the listener received both moves with
        // their positions.
        adapter.onItemMove(3, 1);
        assertEquals(Arrays.<Object>asList(a, b, c, d), adapter.getItems());
        assertEquals(Arrays.asList("1>3", "3>1"), moves);

        // Dismissing sends a removal that comes after the two move events; the move listener gets
        // no entry for it.
        adapter.onItemDismiss(0);
        assertEquals(Arrays.<Object>asList(b, c, d), adapter.getItems());
        assertEquals(Arrays.asList("moved 1>3", "moved 3>1", "removed 0+1"), events);
    }

    @Test
    public void touchFlagsFollowTheLayout() {
        Context context = RuntimeEnvironment.getApplication();
        // Built with null, and getMovementFlags is called with a null holder, so the expected
        // flags depend only on the layout manager set on list.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(null);
        RecyclerView list = new RecyclerView(context);

        // Grids drag every way and never swipe; linear lists drag along their axis and swipe sideways.
        list.setLayoutManager(new GridLayoutManager(context, 5));
        // A 5-column grid drags in all four directions and has swipe flags 0.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0),
                callback.getMovementFlags(list, null));
        int swipe = ItemTouchHelper.START | ItemTouchHelper.END;
        // A horizontal list drags START or END, which follow layout direction rather than fixed
        // left and right.
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.START | ItemTouchHelper.END, swipe),
                callback.getMovementFlags(list, null));
        list.setLayoutManager(new LinearLayoutManager(context));
        // The default LinearLayoutManager is vertical, so it drags UP or DOWN and swipes START or
        // END.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, swipe),
                callback.getMovementFlags(list, null));
    }

    @Test
    public void eachListTypeGetsItsBoundHolder() {
        // Wrapped in AppTheme_Light so the layouts inflated for each holder can resolve theme
        // attributes.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Light);
        FrameLayout parent = new FrameLayout(context);
        // The index is the list type. Index 0 is never checked because the loop starts at 1, and
        // types 14 and 20 both build MediaViewHolder.
        Class<?>[] holders = {null, ToolViewHolder.class, AdjustViewHolder.class, EffectViewHolder.class,
                FrameViewHolder.class, FontViewHolder.class, LanguageViewHolder.class, MarketViewHolder.class,
                ShareViewHolder.class, CreditViewHolder.class, TenorActionViewHolder.class, TenorGifViewHolder.class,
                MemeViewHolder.class, AlbumViewHolder.class, MediaViewHolder.class, StickerViewHolder.class,
                StickerResourceViewHolder.class, FeatureViewHolder.class, FeatureBottomViewHolder.class,
                FolderViewHolder.class, MediaViewHolder.class, QuickToolViewHolder.class,
                SingleActionViewHolder.class, PremiumViewHolder.class};
        // Each holder's binder finds every view it needs in its layout, or building it throws.
        for (int type = 1; type < holders.length; type++) {
            // Each type gets a fresh adapter built with that type and is asked for a holder of the
            // same type.
            BaseViewHolder holder = new SimpleListAdapter(context, new ArrayList<>(), type).buildViewHolder(parent, type);
            assertEquals("type " + type, holders[type], holder.getClass());
        }
        ReorderableListAdapter frames = new ReorderableListAdapter(context, new ArrayList<>(), 201, null, null);
        // ReorderableListAdapter handles its own types: 201 gives the frame holder and 202 the
        // image-select holder.
        assertEquals(GifFrameViewHolder.class, frames.buildViewHolder(parent, 201).getClass());
        assertEquals(ImageSelectViewHolder.class, frames.buildViewHolder(parent, 202).getClass());
        // Type 24 is one past the last index of holders, and it yields null rather than an
        // exception.
        assertNull(new SimpleListAdapter(context, new ArrayList<>(), 24).buildViewHolder(parent, 24));
        // Checks a bound field, not only the class, so a ToolViewHolder that skipped binding mDesc
        // would fail here.
        assertNotNull(((ToolViewHolder) new SimpleListAdapter(context, new ArrayList<>(), 1)
                .buildViewHolder(parent, 1)).mDesc);
    }
}
