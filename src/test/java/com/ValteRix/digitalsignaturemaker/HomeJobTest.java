/*
 * Robolectric tests of the home screen, each starting from an unpaid user and a tap count of zero.
 * One helper builds Main through setup; another taps a tile three times, running the main looper
 * after each tap and checking the activity that was started. The tests cover tiles with and
 * without a subscription, the exit dialog shown on Back, the feedback item in the overflow menu,
 * and the ads-free dialog shown at launch that leads to Subscribe.
 */
package com.ValteRix.digitalsignaturemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ValteRix.digitalsignaturemaker.peref.SubscribePerf;
import com.ValteRix.digitalsignaturemaker.screen.AllDocument;
import com.ValteRix.digitalsignaturemaker.screen.Digital;
import com.ValteRix.digitalsignaturemaker.screen.Draw;
import com.ValteRix.digitalsignaturemaker.screen.Main;
import com.ValteRix.digitalsignaturemaker.screen.Subscribe;
import com.ValteRix.digitalsignaturemaker.screen.Works;
import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenWaterMark;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Home job: Main's tiles, exit dialog, overflow menu, and the ads-free way to Subscribe. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    @Before
    public void unpaid() {
        // The preference store must be initialised before writebool. Main's count sits in its
        // companion and outlives any one activity, so it is reset here to keep one test's taps out
        // of the next.
        SubscribePerf.Companion.init(RuntimeEnvironment.getApplication());
        SubscribePerf.Companion.writebool("status", false);
        Main.Companion.setCount(0);
    }

    private static Main main() {
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    /** Taps the tile three times and checks that every tap opens the tile's screen. */
    private static void tapThrice(Main main, int tile, Class<?> screen) {
        for (int tap = 1; tap <= 3; tap++) {
            main.findViewById(tile).performClick();
            // Idling the main looper runs whatever the click posted, so a screen started after a
            // post still counts as started.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each of the three taps is
            // checked against its own start.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals("tap " + tap, screen.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void everyTileOpensItsScreenWhenNoAdLoads() {
        Main main = main();
        tapThrice(main, R.id.signdocument, AllDocument.class);
        tapThrice(main, R.id.drawsignature, Draw.class);
        tapThrice(main, R.id.digitalsignature, Digital.class);
        tapThrice(main, R.id.watermark, ScreenWaterMark.class);
        tapThrice(main, R.id.creation, Works.class);
        // The interstitial stays null because no ad loads here, and the checks above show that
        // taps still open their screens without one.
        assertNull(main.getMInterstitialAd());
    }

    @Test
    public void subscriberTilesOpenDirectlyWithoutAds() {
        // Written before main(), so Main reads the subscribed status when it is created.
        SubscribePerf.Companion.writebool("status", true);
        Main main = main();
        tapThrice(main, R.id.drawsignature, Draw.class);
        tapThrice(main, R.id.creation, Works.class);
        // no gated tap was counted toward an interstitial, and no banner was bound or loaded
        assertEquals(0, Main.Companion.getCount());
        assertNull(main.getMAdView());
    }

    @Test
    public void backShowsExitDialogWhoseNoThanksFinishesMain() {
        Main main = main();
        // Back shows a dialog instead of finishing; only the dialog's no-thanks button finishes
        // Main.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(main.isFinishing());
        exit.findViewById(R.id.nothnks).performClick();
        assertFalse(exit.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void feedbackSendsChooserWithFeedbackAddress() {
        Main main = main();
        main.findViewById(R.id.more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's item listener is called directly with the feedback item, just as a tap on
        // the shown menu would call it.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.feedback));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser as EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"feedback@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void adsFreeDialogOpensSubscribeWhichShowsNoPriceAndStaysUnpaid() {
        Main main = main();
        // The ads-free dialog is already showing right after setup, without any tap.
        Dialog adsFree = ShadowDialog.getLatestDialog();
        assertTrue(adsFree.isShowing());
        adsFree.findViewById(R.id.subscribeButton).performClick();
        assertFalse(adsFree.isShowing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Subscribe.class.getName(), next.getComponent().getClassName());

        Subscribe subscribe = Robolectric.buildActivity(Subscribe.class, next).setup().get();
        // Idling runs what Subscribe posted at startup, so the empty amount texts are checked
        // after that work has run, not before.
        shadowOf(Looper.getMainLooper()).idle();
        for (int amount : new int[]{R.id.amount1, R.id.amount2, R.id.amount3}) {
            assertEquals("", ((TextView) subscribe.findViewById(amount)).getText().toString());
        }
        assertFalse(SubscribePerf.Companion.readbool("status", false));
    }
}
