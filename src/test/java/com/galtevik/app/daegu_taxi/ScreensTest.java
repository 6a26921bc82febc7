/*
 * Robolectric tests for the screens reached from the main screen's side menu (user guide, events,
 * notices) and for the web view screen. Each menu test opens its screen through menu, which clicks
 * a lvMenu row on a fresh MainActivity and builds whatever that click started with
 * MainActivityTest.next. Rows of a list screen are clicked with item, the image screen a row opens
 * is checked by imageScreen, and closes checks that a close view finishes its screen.
 */
package com.galtevik.app.daegu_taxi;

import static com.galtevik.app.daegu_taxi.MainActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Opens the side menu's item as a user does from the main screen. */
    private static <T extends Activity> T menu(int position, Class<T> screen) {
        // A new MainActivity is built on each call, so tests share no screen state.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView lvMenu = (ListView) main.findViewById(R.id.lvMenu);
        lvMenu.performItemClick(lvMenu.getChildAt(position), position, position);
        return next(main, screen).get();
    }

    private static void item(Activity screen, int list, int position) {
        ListView lv = (ListView) screen.findViewById(list);
        // The position doubles as the row id; getChildAt only finds rows that are laid out on
        // screen.
        lv.performItemClick(lv.getChildAt(position), position, position);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void closes(Activity screen, int close) {
        screen.findViewById(close).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The image screen that {@code from} opened shows the title and image, and closes. */
    private static void imageScreen(Activity from, String strTitle, int nImage) {
        ImageActivity image = next(from, ImageActivity.class).get();
        assertEquals(strTitle, text(image, R.id.tvITitle));
        // The image is checked by the drawable resource it was loaded from, not by its pixels.
        assertEquals(nImage, shadowOf(((ImageView) image.findViewById(R.id.ivIImage)).getDrawable()).getCreatedFromResId());
        closes(image, R.id.ivIClose);
    }

    @Test
    public void userGuideShowsAndCloses() {
        UserGuideActivity guide = menu(0, UserGuideActivity.class);
        // innerText gathers the text shown in the whole window, so the guide string must appear
        // somewhere on screen.
        assertTrue(shadowOf(guide.getWindow().getDecorView()).innerText().contains(guide.getString(R.string.user_guide_text)));
        closes(guide, R.id.ivUClose);
    }

    @Test
    public void eventsOpenImageAndPdfLink() {
        EventActivity events = menu(1, EventActivity.class);
        assertEquals(2, ((ListView) events.findViewById(R.id.lvEvent)).getCount());

        // Event row 0 opens the image screen, while row 1 opens a view intent for a PDF address
        // rather than a screen of the app.
        item(events, R.id.lvEvent, 0);
        imageScreen(events, "친절택시", R.drawable.event2);

        item(events, R.id.lvEvent, 1);
        Intent link = shadowOf(events).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.callcenter.example/upload/app/daegutaxi/event/event01.pdf", link.getDataString());
        closes(events, R.id.ivEClose);
    }

    @Test
    public void noticesOpenTextAndImage() {
        NoticeActivity notices = menu(2, NoticeActivity.class);
        assertEquals(2, ((ListView) notices.findViewById(R.id.lvNotice)).getCount());

        // Notice row 0 opens a text screen and row 1 an image screen; the notices screen is closed
        // only after both have been checked.
        item(notices, R.id.lvNotice, 0);
        TextActivity notice = next(notices, TextActivity.class).get();
        assertEquals("분실물 찾는방법", text(notice, R.id.tvTTitle));
        assertTrue(text(notice, R.id.tvTText).startsWith("1. 택시요금 카드결제 영수증이 있는 경우"));
        closes(notice, R.id.ivTClose);

        item(notices, R.id.lvNotice, 1);
        imageScreen(notices, "택시쉼터", R.drawable.event1);
        closes(notices, R.id.ivNClose);
    }

    @Test
    public void webViewScreenShowsItsTitle() {
        Intent intent = new Intent().putExtra("title", "이용약관");
        // Built straight from an intent rather than through the menu; only the title extra is
        // checked.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("이용약관", text(web, R.id.tvWTitle));
    }
}
