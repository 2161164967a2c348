/*
 * Drives BabyCarActivity under Robolectric on a fixed 480 x 800 dp screen and checks what the car
 * view, the sound player and the ad frame show after taps, time and lifecycle steps. The open()
 * method builds a fresh activity before every test. Time passes in one of three ways: by idling
 * the main looper for a set span, by drive(), which sleeps in real time and runs the posted tasks,
 * or by calling SetAni() for one animation tick at a time. The helpers read the state back from
 * the car's drawable and left margin, from m_hSound and from the first child of AdFrame.
 */
package ralsavo.baby.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** A 480 px wide screen and a 160 px wide car: the car starts at 90 and rests at 160. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class BabyCarActivityTest {
    /**
     * 480 / 2 - 160 / 2 = 240 - 80 = 160: the left margin of a car centred on the screen, where a
     * parked car is put back.
     */
    private static final int CENTRE = 480 / 2 - 160 / 2;

    private ActivityController<BabyCarActivity> controller;
    private BabyCarActivity activity;

    @Before
    public void open() {
        // setup() takes the activity through create, start, resume and visible, so every test
        // begins with the ambulance on screen and the ad frame filled.
        controller = Robolectric.buildActivity(BabyCarActivity.class).setup();
        activity = controller.get();
    }

    // One test a job of shared/JOBS.md.

    @Test
    public void opensTheScreenWithTheAmbulance() {
        assertNotNull(activity.findViewById(R.id.btnLeft));
        assertNotNull(activity.findViewById(R.id.btnRight));
        assertEquals(R.drawable.ambulance, picture());
        // 240 - 150 = 90: the ambulance opens 90 px from the left, left of the resting 160.
        assertEquals(480 / 2 - 150, margin());
        // The volume keys must act on the music stream that the car sounds play on.
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
    }

    @Test
    public void showsAnAdmobBannerOutsideKorea() {
        // The default qualifiers carry no Korean locale, so the frame's first child is the AdMob
        // banner.
        assertTrue(banner() instanceof com.google.ads.AdView);
    }

    @Test
    public void rightArrowShowsTheNextVehicleAndSaysItsName() {
        assertArrowShowsAndSays(R.id.btnRight, R.drawable.bike, R.raw.spk_bike);
    }

    @Test
    public void leftArrowShowsThePreviousVehicleAndSaysItsName() {
        assertArrowShowsAndSays(R.id.btnLeft, R.drawable.baby, R.raw.spk_baby);
    }

    @Test
    public void touchOnTheCarPlaysItsSoundAndDrivesIt() throws InterruptedException {
        playable(R.raw.ambulance);
        tap(R.id.wndCar);
        // playing() gives the resource id only while the player is playing, so this proves that
        // the ambulance sound has started.
        assertEquals(R.raw.ambulance, playing());
        drive(200);
        assertFalse(activity.m_bPause);
        assertTrue(margin() < 90);
        // The car leaves 90 in 2 px steps, so any distance it has covered is even.
        assertEquals(0, (90 - margin()) % 2);
    }

    @Test
    public void airplaneFliesInFromTheRightAndIsParkedAtTheLeftEdge() throws InterruptedException {
        // Counting right taps from the ambulance, this reaches the airplane only while the modes
        // follow arrow order from 0.
        for (int i = 0; i < activity.CARMODE_AIRPLANE; i++) {
            tap(R.id.btnRight);
        }
        assertEquals(R.drawable.airplane, picture());
        playable(R.raw.airplane);
        tap(R.id.wndCar);
        // 480 - 340 = 140: the airplane starts right of centre rather than at 90.
        assertEquals(480 - 340, margin());
        drive(5000);
        assertTrue(activity.m_bPause);
        assertEquals(CENTRE, margin());
    }

    @Test
    public void leavingTheScreenStopsTheSoundAndParksTheCar() throws InterruptedException {
        playable(R.raw.ambulance);
        tap(R.id.wndCar);
        drive(100);
        controller.pause();
        // 0 means no player is playing: pausing the activity has stopped the sound.
        assertEquals(0, playing());
        assertTrue(activity.m_bPause);
        assertEquals(CENTRE, margin());
    }

    @Test
    public void closingDestroysTheAdmobBannerAndEndsTheAnimationThread() throws InterruptedException {
        // Kept from before destroy, so the same view can be checked once the activity is gone.
        View banner = banner();
        controller.pause().stop().destroy();
        assertEquals(View.GONE, banner.getVisibility());
        // The 1 s timeout makes a thread that never ends fail the test instead of hanging it.
        activity.m_hAniThread.join(1000);
        assertFalse(activity.m_hAniThread.isAlive());
    }

    @Test
    public void showMessageShowsALongToast() {
        activity.ShowMessage("Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    // The rules that the jobs rest on.

    @Test
    public void arrowsWrapAroundTheFifteenVehicles() {
        // 14 right taps from the ambulance (index 0) reach the baby (index 14). The 15th wraps
        // back to the ambulance, and a left tap from there wraps to the baby.
        for (int i = 0; i < 14; i++) {
            tap(R.id.btnRight);
        }
        assertEquals(R.drawable.baby, picture());
        tap(R.id.btnRight);
        assertEquals(R.drawable.ambulance, picture());
        tap(R.id.btnLeft);
        assertEquals(R.drawable.baby, picture());
    }

    @Test
    public void onlyTheLastQuickTapIsSpokenAndNoneOnceTheCarMoves() {
        playable(R.raw.spk_bike, R.raw.spk_bus, R.raw.car, R.raw.spk_car);
        tap(R.id.btnRight);
        // The two taps are 200 ms apart. At 400 ms nothing plays, although the first name had been
        // due at 300 ms, so the second tap dropped it. The second tap's name plays 300 ms after
        // it, at 500 ms.
        shadowMainLooper().idleFor(Duration.ofMillis(200));
        tap(R.id.btnRight);
        shadowMainLooper().idleFor(Duration.ofMillis(200));
        assertEquals(0, playing());
        shadowMainLooper().idleFor(Duration.ofMillis(100));
        assertEquals(R.raw.spk_bus, playing());

        tap(R.id.btnRight);
        // bike, bus, car: the third tap selects the car, and the car is touched before its name is
        // due.
        tap(R.id.wndCar);
        shadowMainLooper().idleFor(Duration.ofMillis(300));
        // The source id is read directly, not through playing(): after 300 ms the player holds the
        // car sound, not spk_car, so the pending name was dropped once the car moved.
        assertEquals(R.raw.car, shadowOf(activity.m_hSound).getSourceResId());
    }

    @Test
    public void driveAlternatesFramesTurnsAtBothEdgesAndStopsLeftOfCentre() {
        // Starts the drive by the flag alone, with no touch and no sound.
        activity.m_bPause = false;
        for (int tick = 1; tick <= 11; tick++) {
            activity.SetAni();
            assertEquals(90 - 2 * tick, margin());
            // Frames by tick: 1 to 4 show ambulance, 5 to 10 show ambulance_2, and 11 shows
            // ambulance again.
            assertEquals(tick >= 5 && tick < 11 ? R.drawable.ambulance_2 : R.drawable.ambulance, picture());
        }
        int ticks = 11;
        int min = margin();
        int max = margin();
        // The cap of 1000 ticks ends the loop if the car never comes to rest.
        while (!activity.m_bPause && ticks < 1000) {
            activity.SetAni();
            ticks++;
            min = Math.min(min, margin());
            max = Math.max(max, margin());
        }
        assertEquals(-2, min);
        assertEquals(480 - 160 + 2, max);
        assertEquals(CENTRE - 2, margin());
        // From 90 to -2 is 92 / 2 = 46 ticks. From -2 to 322 (one step past 480 - 160 = 320) is
        // 162 ticks. From 322 down to 158, the first margin below CENTRE, is 164 / 2 = 82 ticks.
        // 46 + 162 + 82 = 290.
        assertEquals(46 + 162 + 82, ticks);
    }

    @Test
    public void helicopterIsParkedOnlyWhenItReachesTheLeftEdge() {
        for (int i = 0; i < activity.CARMODE_HELICOPTER; i++) {
            tap(R.id.btnRight);
        }
        playable(R.raw.helicopter);
        tap(R.id.wndCar);
        // (140 - 2) / 2 = 69 ticks move the helicopter from 140 to 2. The 70th tick reaches 0,
        // parks it and puts it back at CENTRE, where the car would have turned instead.
        for (int tick = 0; tick < (480 - 340 - 2) / 2; tick++) {
            activity.SetAni();
        }
        assertEquals(2, margin());
        assertFalse(activity.m_bPause);
        activity.SetAni();
        assertTrue(activity.m_bPause);
        assertEquals(CENTRE, margin());
    }

    @Test
    public void touchOnAMovingCarKeepsItsSoundAndACarWithoutSoundStaysAtRest() {
        playable(R.raw.ambulance);
        tap(R.id.wndCar);
        MediaPlayer sound = activity.m_hSound;
        tap(R.id.wndCar);
        // A second touch on a moving car neither replaces nor stops its player.
        assertSame(sound, activity.m_hSound);
        assertTrue(sound.isPlaying());

        // The right arrow moves on to the bike. Touching the bike leaves no player and keeps the
        // car at rest.
        tap(R.id.btnRight);
        tap(R.id.wndCar);
        assertNull(activity.m_hSound);
        assertTrue(activity.m_bPause);
    }

    @Test
    @Config(qualifiers = "ko-rKR-w480dp-h800dp")
    public void inKoreaCaulyShowsFirstAndAdmobTakesItsPlaceWithoutAnAd() {
        // Built with create() alone, so the ad view is not yet attached and the Cauly stub has not
        // posted its failure.
        ActivityController<BabyCarActivity> korea = Robolectric.buildActivity(BabyCarActivity.class).create();
        FrameLayout frame = korea.get().findViewById(R.id.AdFrame);
        assertTrue(frame.getChildAt(0) instanceof com.cauly.android.ad.AdView);
        korea.start().resume().visible();
        // Runs the failure that the Cauly stub posts once it is attached. The frame then holds
        // only the AdMob banner, which has taken the Cauly view's place.
        shadowMainLooper().idle();
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof com.google.ads.AdView);
    }

    private void assertArrowShowsAndSays(int arrow, int picture, int name) {
        playable(name);
        tap(arrow);
        assertEquals(picture, picture());
        // An arrow tap leaves the newly chosen vehicle parked at CENTRE.
        assertEquals(CENTRE, margin());
        // The name is spoken 300 ms after the tap, not at once.
        shadowMainLooper().idleFor(Duration.ofMillis(300));
        assertEquals(name, playing());
    }

    /** Gives the host's media player what it needs to play these sounds. */
    private static void playable(int... ids) {
        for (int id : ids) {
            // MediaInfo(1000, 0) is a 1000 ms sound with no preparation delay. The key is the
            // resource URI of the app's package and the id, the source that the shadow player is
            // asked for.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://ralsavo.baby.car/" + id),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    /** A finger put down on the view. */
    private void tap(int id) {
        // A single ACTION_DOWN at (1, 1) with no matching up event. It is enough for the views
        // under test to react.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** Runs the animation thread's ticks one at a time, for about that long or until the car rests. */
    private void drive(int millis) throws InterruptedException {
        // millis / 20 rounds, so 200 gives 10. Each real 20 ms sleep lets the animation thread
        // post more ticks, which then run one by one on the main looper. The loop stops at the
        // first tick that parks the car, so later posted ticks stay queued.
        for (int i = 0; i < millis / 20 && !activity.m_bPause; i++) {
            Thread.sleep(20);
            while (!activity.m_bPause && !shadowMainLooper().isIdle()) {
                shadowMainLooper().runOneTask();
            }
        }
    }

    private int picture() {
        ImageView car = activity.findViewById(R.id.wndCar);
        // The id that the car's drawable was made from, e.g. R.drawable.ambulance_2 for the second
        // frame.
        return shadowOf(car.getDrawable()).getCreatedFromResId();
    }

    private int margin() {
        return ((RelativeLayout.LayoutParams) activity.findViewById(R.id.wndCar).getLayoutParams()).leftMargin;
    }

    private int playing() {
        MediaPlayer sound = activity.m_hSound;
        // 0, which no resource id takes, stands for no player or a player that is not playing.
        return sound != null && sound.isPlaying() ? shadowOf(sound).getSourceResId() : 0;
    }

    private View banner() {
        return ((FrameLayout) activity.findViewById(R.id.AdFrame)).getChildAt(0);
    }
}
