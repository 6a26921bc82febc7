/*
 * Robolectric tests for the taxi lookup screen, opened by clicking btnTaxiInfo on a fresh
 * MainActivity. Before each test a CallServerStub is started on port 9200, and it is stopped
 * afterwards, so the screen's lookups get answers and the tests can count the requests. search
 * clears the area field, enters a car number, starts the lookup and waits until the area field has
 * text again. The lookup finishes off the main thread, so waitFor alternates between idling the
 * main looper and sleeping. The tests cover the field text, the failure toast, the minimum length,
 * the SMS share and closing during a lookup.
 */
package com.galtevik.app.daegu_taxi;

import static android.os.Looper.getMainLooper;
import static com.galtevik.app.daegu_taxi.MainActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import callserver.CallServerStub;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Lookups go through JSONHelper and real HTTP to the call server stand-in (stubs/). */
@RunWith(RobolectricTestRunner.class)
public class TaxiInfoActivityTest {
    /**
     * The expected lines for car "대구12바3456", in the same order as IDS, so field(i) is compared
     * with FIELDS_1[i].
     */
    private static final String[] FIELDS_1 = {"지  역 : 대구 수성구", "구  분 : 법인", "이  름 : 한마음운수", "차  량 : 대구12바3456", "연락처 : 053-123-4567"};
    private static final int[] IDS = {R.id.tvTIArea, R.id.tvTIDivision, R.id.tvTICompany, R.id.tvTICarNo, R.id.tvTINumber};

    private CallServerStub callServer;
    private ActivityController<TaxiInfoActivity> screen;
    private TaxiInfoActivity activity;

    @Before
    public void start() throws Exception {
        // A new server for each test; stopping it in stop frees port 9200, so the next test can
        // bind it again.
        callServer = new CallServerStub(9200);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnTaxiInfo).performClick();
        screen = next(main, TaxiInfoActivity.class);
        activity = screen.get();
    }

    @After
    public void stop() {
        callServer.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 15 seconds, failing with "timed out" rather than hanging the run.
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Idling runs the results the lookup posted to the main looper, and the short sleep
            // gives the background lookup time to finish.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private String field(int i) {
        return ((TextView) activity.findViewById(IDS[i])).getText().toString();
    }

    /** Searches by the button or the keyboard's search action and waits for the lookup's message. */
    private void search(String strCarNo, boolean bKeyboard) throws InterruptedException {
        TextView tvTIArea = (TextView) activity.findViewById(R.id.tvTIArea);
        EditText etTISearch = (EditText) activity.findViewById(R.id.etTISearch);
        // Clearing the area first means waitFor returns only after this lookup writes the area
        // field, not on text left by an earlier lookup.
        tvTIArea.setText("");
        etTISearch.setText(strCarNo);
        if (bKeyboard) {
            etTISearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else {
            activity.findViewById(R.id.btnTISearch).performClick();
        }
        waitFor(() -> tvTIArea.length() > 0);
    }

    @Test
    public void searchFillsTheFieldsAndKeyboardSearchesTheSame() throws Exception {
        search("대구12바3456", false);
        for (int i = 0; i < IDS.length; i++) {
            assertEquals(FIELDS_1[i], field(i));
        }

        // The second lookup uses the keyboard's search action; only the name and phone lines are
        // checked for the new car.
        search("대구34사5678", true);
        assertEquals("이  름 : 김대구", field(2));
        assertEquals("연락처 : 010-1234-5678", field(4));
    }

    @Test
    public void unknownCarShowsFailureAndKeepsTheFields() throws Exception {
        search("대구12바3456", false);
        // The unknown car gets the failure toast, and all five fields must again show the first
        // car's values.
        search("대구99허9999", false);
        assertEquals("차량번호 검색에 실패하였습니다.", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < IDS.length; i++) {
            assertEquals(FIELDS_1[i], field(i));
        }
    }

    @Test
    public void fourCharactersOrFewerSendNothing() throws Exception {
        ((EditText) activity.findViewById(R.id.etTISearch)).setText("1234");
        // "1234" has four characters, so neither the button nor the keyboard action below may send
        // a request.
        activity.findViewById(R.id.btnTISearch).performClick();
        ((EditText) activity.findViewById(R.id.etTISearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The pause gives any lookup that was wrongly started time to reach the server before the
        // request count is read.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, callServer.requests());
    }

    @Test
    public void smsSharesTheTaxiOnlyAfterASuccessfulLookup() throws Exception {
        // Before any successful lookup the SMS button starts nothing.
        activity.findViewById(R.id.btnTISMS).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        search("대구12바3456", false);
        activity.findViewById(R.id.btnTISMS).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        // The message body is the five values of the looked-up car, separated by ", " inside
        // brackets after a fixed prefix.
        assertEquals("택시탑승/안심알리미[대구 수성구, 법인, 한마음운수, 대구12바3456, 053-123-4567]", sms.getStringExtra("sms_body"));
    }

    @Test
    public void closingDuringALookupDropsItsResult() throws Exception {
        ((EditText) activity.findViewById(R.id.etTISearch)).setText("대구99허9999");
        activity.findViewById(R.id.btnTISearch).performClick();
        activity.findViewById(R.id.ivTIClose).performClick();
        // Pause, stop and destroy take the screen through the lifecycle calls of a real close
        // before the lookup ends.
        screen.pause().stop().destroy();

        // Lookups run one at a time on this executor, so the marker runs after the lookup ended.
        CountDownLatch lookupDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(lookupDone::countDown);
        assertTrue(lookupDone.await(15, TimeUnit.SECONDS));
        shadowOf(getMainLooper()).idle();
        // Exactly one request reached the server, so the lookup did run and only its result was
        // dropped.
        assertEquals(1, callServer.requests());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeFinishes() {
        activity.findViewById(R.id.ivTIClose).performClick();
        assertTrue(activity.isFinishing());
    }
}
