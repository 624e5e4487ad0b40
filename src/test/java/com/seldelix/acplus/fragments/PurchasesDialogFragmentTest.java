package com.seldelix.acplus.fragments;

import static com.seldelix.acplus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.parse.ParseUser;
import com.seldelix.acplus.AccountsSupport;
import com.seldelix.acplus.R;
import com.seldelix.acplus.activities.HomeActivity;
import com.seldelix.acplus.singletons.QiuIapSingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.ContentServer;
import standin.ParseServer;

/** The event passes dialog as the drawer's events button opens it. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesDialogFragmentTest {
    private HomeActivity activity;
    private ParseServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountsSupport.startParse();
        QiuIapSingleton.getInstance().qiuIaps = null;
        activity = AccountsSupport.launch(HomeActivity.class);
    }

    private static void click(View view) throws Exception {
        await(() -> true);
        assertTrue(shadowOf(view).checkedPerformClick());
        await(() -> true);
    }

    private void logIn(String email) throws Exception {
        AccountsSupport.signUp(email, "right-pass");
        ParseUser.logIn(email, "right-pass");
    }

    private PurchasesDialogFragment openPasses() throws Exception {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        click(activity.findViewById(R.id.events_button));
        PurchasesDialogFragment dialog = (PurchasesDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("purchases_dialog");
        await(() -> dialog.purchasesRecycler != null && dialog.restoreButton.isEnabled()
                && rowCount(dialog.purchasesRecycler) == 4);
        return dialog;
    }

    private static int rowCount(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getChildCount();
    }

    private static List<String> rows(PurchasesDialogFragment dialog, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < dialog.purchasesRecycler.getChildCount(); i++) {
            texts.add(((TextView) dialog.purchasesRecycler.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static Button buy(PurchasesDialogFragment dialog, int row) {
        return dialog.purchasesRecycler.getChildAt(row).findViewById(R.id.purchase_buy_button);
    }

    @Test
    public void passesAreListedNotOwnedAndBuyingWithoutAStoreLeavesThemLocked() throws Exception {
        PurchasesDialogFragment dialog = openPasses();
        assertEquals(List.of("Harbour Series Pass", "Qualifiers Pass", "Finals Pass", "Season Pass 2017"),
                rows(dialog, R.id.purchase_event_title));
        assertEquals(List.of("FINISHED", "BUY", "TBD", "BUY"), rows(dialog, R.id.purchase_buy_button));
        assertFalse(buy(dialog, 0).isEnabled());

        click(buy(dialog, 1));
        assertEquals("Google Play purchases are not available on this device.", ShadowToast.getTextOfLatestToast());
        click(dialog.restoreButton);
        await(() -> dialog.restoreButton.isEnabled());
        assertEquals(List.of("FINISHED", "BUY", "TBD", "BUY"), rows(dialog, R.id.purchase_buy_button));
    }

    @Test
    public void promoCodesAreCheckedThenRefusedByTheServer() throws Exception {
        logIn("fay@sailing.example");
        PurchasesDialogFragment dialog = openPasses();
        AtomicInteger requests = AccountsSupport.countRequests(server);
        click(dialog.promoButton);
        // Each pass's purchase state is asked of the server first (refreshUser); the passes a code
        // may unlock are those not owned, not the season, with promo codes allowed.
        await(() -> dialog.unPurchased != null && dialog.unPurchased.size() == 3);
        Dialog kinds = ShadowDialog.getLatestDialog();
        click(kinds.findViewById(R.id.promo_button_ac));
        Fragment promo = activity.getSupportFragmentManager().findFragmentByTag("ac_official_dialog");
        await(() -> promo.getView() != null);
        EditText code = promo.getView().findViewById(R.id.promoCodeBox);
        RadioGroup events = promo.getView().findViewById(R.id.buttonGroup);
        assertEquals(3, events.getChildCount());
        events.check(1);
        // A whole code cut short again is incomplete.
        code.setText("ABCD-12345-XYZ");
        for (String wrong : new String[]{"ABCD-12345-XY", "ABCD-1234", "ABCD-1234!-XYZ", "ABCD-12345-XYZW"}) {
            code.setText(wrong);
            click(promo.getView().findViewById(R.id.okButton));
            assertTrue(promo.isAdded());
        }
        assertEquals(4, requests.get());

        code.setText("ABCD-12345-XYZ");
        click(promo.getView().findViewById(R.id.okButton));
        await(() -> "This code is not valid.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, requests.get());
        assertTrue(dialog.promoButton.isEnabled());
        assertEquals("BUY", buy(dialog, 1).getText().toString());
    }

    @Test
    public void aPassMarkedPaidByTheTestShowsAsOwned() throws Exception {
        logIn("gus@sailing.example");
        // Only this test's route answers paid: the stand-in itself never does.
        ContentServer.route(ParseServer.HOST, exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("/functions/refreshUser")) {
                exchange.getRequestBody().readAllBytes();
                ContentServer.send(exchange, 200, "{\"result\":[\"event2\"]}".getBytes(StandardCharsets.UTF_8));
            } else {
                server.handle(exchange);
            }
        });
        PurchasesDialogFragment dialog = openPasses();
        await(() -> "PURCHASED".equals(buy(dialog, 1).getText().toString()));
        assertFalse(buy(dialog, 1).isEnabled());
        assertEquals(List.of("FINISHED", "PURCHASED", "TBD", "BUY"), rows(dialog, R.id.purchase_buy_button));
    }
}
