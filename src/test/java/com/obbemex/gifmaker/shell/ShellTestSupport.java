package com.obbemex.gifmaker.shell;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.external.billing.AdManager;
import com.obbemex.gifmaker.external.billing2.PurchaseManager;
import com.obbemex.gifmaker.external.billing2.SaleDialogManager;
import com.obbemex.gifmaker.external.fcm.AnalyticsUserProperties;
import com.obbemex.gifmaker.external.remoteconfig.RemoteConfigManager;
import com.obbemex.gifmaker.util.settings.PrefStore;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the shell tests.
 */
final class ShellTestSupport {

    private ShellTestSupport() {
    }

    /**
     * Robolectric builds a new app for each test but keeps the app's singletons of earlier tests:
     * they are pointed at this test's store, and the stand-ins' kept state is cleared.
     */
    static void resetState() {
        PrefStore store = store();
        // Fields are set by name through reflection; renaming one fails every test with an
        // AssertionError.
        setField(PurchaseManager.getInstance(), PurchaseManager.class, "prefs", store);
        setField(SaleDialogManager.getInstance(), SaleDialogManager.class, "prefs", store);
        setField(RemoteConfigManager.getInstance(), RemoteConfigManager.class, "preferences", store);
        // A null target sets a static field.
        setField(null, AnalyticsUserProperties.class, "settings", store);
        setField(null, AdManager.class, "premiumUser", false);
        // The stub's purchases and connected clients are static and would carry over from earlier
        // tests.
        BillingClient.clearPurchasesForTest();
        ConsentInformation consent = ConsentInformation.getInstance(MvpApp.getInstance());
        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        consent.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_DISABLED);
        // lets the start's remote config copy land before a test sets its own values
        idle();
    }

    private static void setField(Object target, Class<?> type, String name, Object value) {
        try {
            // getDeclaredField finds only fields declared on that class itself, not inherited
            // ones.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static PrefStore store() {
        return MvpApp.getInstance().getPrefStore();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(MvpApp.getInstance(), type));
    }

    /** Starts the activity and runs what its start posted, keeping what it opened. */
    static <T extends Activity> T launch(Class<T> type) {
        // Unlike start, no layout and no dropping of started activities.
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        // Lists bind rows only once laid out; clickRow needs the row's view holder.
        layout(activity.getWindow().getDecorView());
        // drops what the start itself opened, such as the permission request screen
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        return activity;
    }

    /** Lays the view out on a tall screen, so that lists bind all their rows. */
    static void layout(View view) {
        measure(view);
        idle();
    }

    static void measure(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
    }

    static void clickRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row not bound, which fails here with a
        // NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Every view under the root with the id, e.g. one per page of a pager. */
    static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        // The root itself counts when it has the id.
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The class name of the next activity the given one started, or null. */
    static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An intent without a component, such as a chooser, gives its action instead, e.g.
        // "android.intent.action.CHOOSER".
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }
}
