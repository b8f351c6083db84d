/*
 * Tests the single place screen and its presenter. The screen tests sign up, fetch places from the
 * server, open SinglePlaceActivity with the intent a list item sends, read texts and visibility
 * off its views, then click an offer, feedback and check-in and check what opens. One test also
 * links Facebook on the profile screen and follows a share through the permission screen to posts
 * on the VK wall and the Facebook feed. presenterRules builds places from JSON and records the
 * presenter's header and offer calls through a dynamic proxy; workTimeTexts checks how each
 * weekday's hours read.
 */
package com.cynerix.android.place;

import com.cynerix.android.TestState;
import org.junit.Before;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynerix.android.R;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.profile.ProfileActivity;
import com.facebook.GraphRequest;
import com.cynerix.android.checkin.CheckInActivity;
import com.cynerix.android.entity.Place;
import com.cynerix.android.feedback.FeedbackActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.login.StandIn;
import stubs.login.StandInLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SinglePlaceTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so that state left by an earlier test does not carry over.
        TestState.reset();
    }

    private static String text(View root, int id) {
        // Reads the text of the TextView with this id under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Job 10: a Recalls place shows everything, its offer opens the schedule, feedback and check-in open their screens. */
    @Test
    public void placeScreen() throws Exception {
        SignedIn.signUpVk();
        // p1 comes from the server's list near HERE, so the screen gets the place just as the app
        // would.
        SinglePlaceActivity a = Robolectric.buildActivity(SinglePlaceActivity.class,
                SignedIn.placeIntent(SignedIn.place("p1"))).setup().get();
        View v = a.getWindow().getDecorView();
        assertEquals("Кофейня Ромашка|Отмечаюсь в Кофейне Ромашка!|300 - 700 р.", text(v, R.id.headerName) + "|"
                + text(v, R.id.headerSocialMsg) + "|" + text(v, R.id.headerBill));
        // Only the leading digits of the distance from HERE are checked.
        assertTrue(text(v, R.id.placeDistance).startsWith("387"));
        assertEquals("Cafe|15%|Получить скидку|ул. Тверская, 3|Понедельник : 08:00 - 22:00|Воскресенье : 08:00 - 22:00",
                text(v, R.id.placeDescription) + "|" + text(v, R.id.placeDiscount) + "|" + text(v, R.id.placeBonusText)
                + "|" + text(v, R.id.placeAddress) + "|" + text(v, R.id.mon) + "|" + text(v, R.id.sun));
        ViewGroup contacts = (ViewGroup) v.findViewById(R.id.contactsContainer);
        // Children 1 to 3 of the contacts container hold the phone, site and mail; child 0 is not
        // checked.
        assertEquals("+7 900 000-00-01|https://p1.example/|p1@mail.example", ((TextView) contacts.getChildAt(1)).getText() + "|"
                + ((TextView) contacts.getChildAt(2)).getText() + "|" + ((TextView) contacts.getChildAt(3)).getText());
        ViewGroup tags = (ViewGroup) v.findViewById(R.id.tags);
        assertEquals(3, tags.getChildCount());
        assertEquals("Wi-Fi", text(tags.getChildAt(2), R.id.text));
        ViewGroup offers = (ViewGroup) v.findViewById(R.id.offersContainer);
        assertEquals(3, offers.getChildCount());
        // Five weekdays show as a list, while the full week in presenterRules shows as a range.
        assertEquals("Завтраки|Пн, Вт, Ср, Чт, Пт", text(offers.getChildAt(2), R.id.name) + "|" + text(offers.getChildAt(2), R.id.time));
        // Clicking the offer opens a dialog with one line per day, each ending in a newline.
        offers.getChildAt(2).performClick();
        View dialog = ShadowAlertDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Пн: 08:00 - 11:00\nВт: 08:00 - 11:00\nСр: 08:00 - 11:00\nЧт: 08:00 - 11:00\nПт: 08:00 - 11:00\n",
                text(dialog, R.id.schedule));

        // A Recalls place shows the feedback button, which opens FeedbackActivity.
        SignedIn.click(v.findViewById(R.id.leaveRecall));
        Intent feedback = shadowOf(a).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        SignedIn.click(v.findViewById(R.id.placeCheckin));
        assertEquals(CheckInActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 10: a Flier place shows the flier before the check-in screen; a NoCheckIn place shares instead (Facebook after its permission screen). */
    @Test
    public void flierAndNoCheckIn() throws Exception {
        SignedIn.signUpVk();
        SinglePlaceActivity a = Robolectric.buildActivity(SinglePlaceActivity.class,
                SignedIn.placeIntent(SignedIn.place("p2"))).setup().get();
        // p2 is a Flier place: no feedback button, a gift image and the gift text.
        assertEquals(View.GONE, a.findViewById(R.id.leaveRecall).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.giftImage).getVisibility());
        assertEquals("Получить подарок", text(a.getWindow().getDecorView(), R.id.placeBonusText));
        SignedIn.click(a.findViewById(R.id.placeCheckin));
        assertEquals(View.VISIBLE, a.findViewById(R.id.flierView).getVisibility());
        // The first check-in click shows the flier and starts nothing yet.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        SignedIn.click(a.findViewById(R.id.btnCloseFlier));
        assertEquals(View.GONE, a.findViewById(R.id.flierView).getVisibility());
        // Closing the flier is what starts the check-in screen.
        assertEquals(CheckInActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // With Facebook linked (on the profile screen) the share asks Facebook's publish permission first.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Turning on the Facebook switch starts a login activity for result, which is answered OK
        // at once.
        profile.findViewById(R.id.fbSwitch).findViewById(R.id.switchStatus).performClick();
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Waits until the Facebook controller reports Facebook in use.
        SignedIn.waitLate(() -> IconnApp.get().getFBController().getState().isUsed());
        shadowOf(profile).clearNextStartedActivities();
        ActivityController<SinglePlaceActivity> c = Robolectric.buildActivity(SinglePlaceActivity.class,
                SignedIn.placeIntent(SignedIn.place("p3"))).setup();
        a = c.get();
        // p3 is a NoCheckIn place, so the bonus text offers sharing.
        assertEquals("Поделиться с друзьями", text(a.getWindow().getDecorView(), R.id.placeBonusText));
        SignedIn.click(a.findViewById(R.id.placeCheckin));
        ShadowActivity.IntentForResult[] permission = new ShadowActivity.IntentForResult[1];
        // The check-in click asks Facebook for its publish permission; the wait keeps the next
        // activity started for result in permission[0] until it is StandInLoginActivity.
        SignedIn.waitLate(() -> (permission[0] = shadowOf(c.get()).getNextStartedActivityForResult()) != null
                && permission[0].intent.getComponent().getClassName().equals(StandInLoginActivity.class.getName()));
        // The result is delivered while the activity is stopped and resume follows it, in the
        // order Android uses when coming back from another screen.
        c.pause().stop().restart();
        shadowOf(a).receiveResult(permission[0].intent, Activity.RESULT_OK, null);
        c.resume();
        SignedIn.waitLate(() -> "Опубликовано".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, a.findViewById(R.id.giftImage).getVisibility()); // a discount again after the progress
        // The permission request is the only activity started: the share opens no check-in screen.
        assertEquals(permission[0].intent, shadowOf(a).getNextStartedActivity());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        Map<String, List<JSONObject>> walls = StandIn.store("vk.walls", HashMap::new);
        // Both networks got the post: the first VK wall entry under 5550001 holds the share text
        // and the Facebook feed entry holds the place name.
        assertEquals("Лучшая пицца в Наполи! #iConnApp", walls.get("5550001").get(0).getString("text"));
        assertEquals("Пиццерия Наполи", GraphRequest.feed().get(0).getString("name"));

        // A NoCheckIn place without an option, an active offer or an address shares too.
        a = Robolectric.buildActivity(SinglePlaceActivity.class, SignedIn.placeIntent(place(
                "{'_id':'x','tags':[],'features':['f-nocheckin'],'location':{'lat':55.76,'lon':37.62}}"))).setup().get();
        int toasts = ShadowToast.shownToastCount();
        SignedIn.click(a.findViewById(R.id.placeCheckin));
        // Counts toasts instead of reading the latest text, since the share above already left the
        // same text as the latest toast.
        SignedIn.waitLate(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Опубликовано", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Dates parse in the server's form with milliseconds and a literal Z; WorkDayInfo needs its
     * own deserializer.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .registerTypeAdapter(Place.WorkDayInfo.class, new Place.WorkDayInfo.Deserializer()).create();

    private static Place place(String json) {
        // Swaps single quotes for double, so the JSON in these tests can be written without
        // escapes.
        return GSON.fromJson(json.replace('\'', '"'), Place.class);
    }

    /** What the presenter hands to setupHeader and addSpecialOffer. */
    private static String present(String json) {
        final StringBuilder calls = new StringBuilder();
        SinglePlacePresenter presenter = new SinglePlacePresenter(place(json));
        // A dynamic proxy acts as the view: every method returns null, and only setupHeader and
        // addSpecialOffer are recorded with their arguments.
        presenter.attachView((SinglePlaceView) Proxy.newProxyInstance(SinglePlaceView.class.getClassLoader(),
                new Class<?>[]{SinglePlaceView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setupHeader") || method.getName().equals("addSpecialOffer")) {
                        calls.append(method.getName()).append(Arrays.toString(args));
                    }
                    return null;
                }));
        presenter.setup(null);
        return calls.toString();
    }

    /** Header fallbacks and the bill check; only current non-default offers, their days as a range or a list. */
    @Test
    public void presenterRules() {
        // Mon, Wed and Sun open 9 to 12; only o1 adds empty entries for the other four days.
        String days = "'mon':[{'from':9,'to':12}],'wed':[{'from':9,'to':12}],'sun':[{'from':9,'to':12}]";
        // A window from 2020 to 2099, so offers that carry it count as current.
        String now = "'startDate':'2020-01-01T00:00:00.000Z','finishDate':'2099-01-01T00:00:00.000Z'";
        // Expected: a header from the name, the active offer's social text and the bill 500 - 500;
        // o1 with all seven days as a range and o2 with its three days listed. o3 with status 2,
        // o4 already ended, o5 not yet started and o6 without dates are left out.
        assertEquals("setupHeader[A, hi, 500 - 500 р.]addSpecialOffer[o1, week, Пн - Вс, null]addSpecialOffer[o2, some, Пн, Ср, Вс, null]",
                present("{'name':'A','tags':[],'bill':{'from':500,'to':500},'activeSpecialOffer':'o1','specialOffers':["
                        + "{'_id':'o1','name':'week','status':0," + now + ",'socialMessage':{'text':'hi'},'schedule':{"
                        + days + ",'tue':[{}],'thu':[{}],'fri':[{}],'sat':[{}]}},"
                        + "{'_id':'o2','name':'some','status':1," + now + ",'schedule':{" + days + "}},"
                        + "{'_id':'o3','name':'default','status':2," + now + "},"
                        + "{'_id':'o4','startDate':'2020-01-01T00:00:00.000Z','finishDate':'2021-01-01T00:00:00.000Z'},"
                        + "{'_id':'o5','startDate':'2098-01-01T00:00:00.000Z','finishDate':'2099-01-01T00:00:00.000Z'},"
                        + "{'_id':'o6'}]}"));
        // Offers shared by the three header cases below; none of them is added.
        String offers = ",'specialOffers':[{'_id':'o2','status':1,'socialMessage':{'text':'x'}},"
                + "{'_id':'o3','status':2,'socialMessage':{'text':'x'}},{'_id':'o7','status':0,'socialMessage':{}}]}";
        // No case has a name. The message is blank whether the active offer has status 1, has
        // status 2 or has no text, and the bill is blank both when from exceeds to and when it is
        // missing.
        for (String header : new String[]{"'bill':{'from':700,'to':300},'activeSpecialOffer':'o2'",
                "'activeSpecialOffer':'o3'", "'activeSpecialOffer':'o7'"}) {
            assertEquals(header, "setupHeader[, , ]", present("{'tags':[]," + header + offers));
        }
    }

    /** Work time: a day off, open 24 hours (by flag or 0-24), hours past midnight, no data. */
    @Test
    public void workTimeTexts() {
        // Mon is a day off, Tue is flagged 24 hours, Wed runs 0 to 24 and Thu runs 18 to 26; Fri
        // has no entry.
        Place p = place("{'_id':'x','name':'X','tags':[],'schedule':{'worktime':{'mon':{'day_off':true},"
                + "'tue':{'day_24':true},'wed':{'from':0,'to':24},'thu':{'from':18,'to':26}}}}");
        View v = Robolectric.buildActivity(SinglePlaceActivity.class, SignedIn.placeIntent(p)).setup().get()
                .getWindow().getDecorView();
        // Thursday's 26 reads 02:00, that is 26 minus 24 past midnight, and Wed's 0 to 24 reads
        // the same as the 24-hour flag.
        assertEquals("Понедельник : выходной|Вторник : круглосуточно|Среда : круглосуточно|Четверг : 18:00 - 02:00"
                + "|Пятница : нет данных", text(v, R.id.mon) + "|" + text(v, R.id.tue) + "|" + text(v, R.id.wed)
                + "|" + text(v, R.id.thu) + "|" + text(v, R.id.fri));
    }
}
