/*
 * Robolectric tests that drive the main screen through its views: the taxi company list, the app
 * and call buttons on each row, the side drawer and the back button, checking the intents each
 * action starts. Each test gets a freshly set-up MainActivity from start. The helpers click a
 * view, drain the main looper and then read the next started intent from the activity's shadow.
 * next is shared with the other test classes to turn a started intent into a running screen.
 */
package com.galtevik.app.daegu_taxi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so the views, the list adapter and the laid-out
        // rows exist before any test reads them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The activity that {@code from} started last, created from its intent as Android would. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        // Returns null when nothing was started, so the getComponent call then throws; the class
        // name check fails the test before a wrong screen is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the started intent hands the new screen the extras its caller put in, as a
        // real start would.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Registers the package with the shadow package manager and gives it a MAIN and LAUNCHER
     * filter, so the app sees it as installed with a launchable activity.
     */
    private void installLauncher(ComponentName app) {
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, launcher);
    }

    /**
     * getChildAt counts the rows now laid out from the first visible one, so position matches the
     * adapter position only while the list is not scrolled.
     */
    private View row(int position, int id) {
        return ((ListView) activity.findViewById(R.id.lvTaxi)).getChildAt(position).findViewById(id);
    }

    /**
     * Idling the main looper runs any work the click posted before the started intent is read; the
     * result is null if the click started nothing.
     */
    private Intent click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * 60 steps of 16 ms, about one second of frames; computeScroll moves the drawer's slide on
     * each step, so isDrawerOpen sees the settled state.
     */
    private void frames() {
        DrawerLayout dlMain = (DrawerLayout) activity.findViewById(R.id.dlMain);
        for (int i = 0; i < 60; i++) {
            dlMain.computeScroll();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void mainScreenShowsBrandVersionCompaniesAndTaxiInfoButton() {
        assertEquals("대구시 안심귀가택시 v", ((TextView) activity.findViewById(R.id.tvBrand)).getText().toString());
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.tvVersion)).getText().toString());
        ListView lvTaxi = (ListView) activity.findViewById(R.id.lvTaxi);
        String[] names = {"한마음콜", "운불련콜", "크로바 호출", "천사·아리랑호출", "정법호출", "미소친절콜", "나드리콜(교통약자)"};
        // Seven names are expected, so the adapter must hold exactly seven companies, in this
        // order.
        assertEquals(names.length, lvTaxi.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TaxiContent) lvTaxi.getAdapter().getItem(i)).getName());
        }
        assertEquals("한마음콜", ((TextView) row(0, R.id.tvLTText)).getText().toString());

        Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.btnTaxiInfo)).getText();
        assertEquals("안심귀가 택시 정보 조회", text.toString());
        // Exactly one colour span is allowed, and it must cover only the "택시 정보" part of the
        // label, in the navicallorange colour.
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("택시 정보", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals(activity.getColor(R.color.navicallorange), spans[0].getForegroundColor());
    }

    @Test
    public void appButtonOpensMarketOrLaunchesInstalledApp() {
        // Row 2's company has no app, so its app button is hidden, not just disabled.
        assertEquals(View.GONE, row(2, R.id.btnLTApp).getVisibility());

        Intent market = click(row(0, R.id.btnLTApp));
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.galtevik.android.hmcall", market.getDataString());

        ComponentName installed = new ComponentName("com.enp.unbullyun.c.deaguunb", "com.enp.unbullyun.c.deaguunb.Main");
        // Once row 1's package has a launcher activity, its button starts that activity in a new
        // task instead of opening the market.
        installLauncher(installed);

        Intent launch = click(row(1, R.id.btnLTApp));
        assertEquals(installed, launch.getComponent());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void appButtonOpensMarketWhenOnlyALongerPackageNameIsInstalled() {
        // The installed package is row 0's package name followed by ".beta"; the market still
        // opens, so the check must match the whole package name, not a prefix.
        installLauncher(new ComponentName("com.galtevik.android.hmcall.beta", "com.galtevik.android.hmcall.beta.Main"));

        Intent market = click(row(0, R.id.btnLTApp));
        assertEquals("market://details?id=com.galtevik.android.hmcall", market.getDataString());
    }

    @Test
    public void callButtonDialsThatRowsNumber() {
        Intent dial = click(row(2, R.id.btnLTSendCall));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:053-657-0081", dial.getDataString());
    }

    @Test
    public void menuButtonOpensDrawerBackClosesItAndItemsOpenScreens() {
        DrawerLayout dlMain = (DrawerLayout) activity.findViewById(R.id.dlMain);
        View llMenu = activity.findViewById(R.id.llMenu);
        activity.findViewById(R.id.btnMenu).performClick();
        frames();
        assertTrue(dlMain.isDrawerOpen(llMenu));

        // With the drawer open, the first back press only closes the drawer and shows no exit
        // toast, unlike backTwiceLeavesTheApp.
        activity.onBackPressed();
        frames();
        assertFalse(dlMain.isDrawerOpen(llMenu));
        assertNull(ShadowToast.getTextOfLatestToast());

        ListView lvMenu = (ListView) activity.findViewById(R.id.lvMenu);
        Class<?>[] screens = {UserGuideActivity.class, EventActivity.class, NoticeActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // The position is passed as the row id too; menu positions 0, 1 and 2 open the guide,
            // event and notice screens.
            lvMenu.performItemClick(lvMenu.getChildAt(i), i, i);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backTwiceLeavesTheApp() {
        activity.onBackPressed();
        assertEquals("'뒤로' 버튼을 한번 더 누르면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The second press finishes the activity and also kills the process, which ShadowProcess
        // records by pid.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
