/*
 * Sets the -Dqualifiers qualifiers, then tells the shadow media player how long each raw sound
 * lasts, measured from its WAV data. It then opens the activity and acts out the comma-separated
 * -Dtaps, printing one line of state after each step it knows, and after the closing pause, stop
 * and destroy. All time is real sleep plus main-looper time, so the animation thread and the
 * posted tasks both advance.
 */
package ralsavo.baby.car;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.BufferedInputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The app's start: runs the real BabyCarActivity in its host (Robolectric) and plays the taps of
 * -Dtaps (left, right, car, wait), printing what the screen shows after each. It is not a test and
 * asserts nothing; a plain "mvn test" does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyCarRun {

    @Test
    public void run() throws Exception {
        String qualifiers = System.getProperty("qualifiers", "");
        // Left empty, the runner's default qualifiers stay, e.g. a run with -Dqualifiers=ko-rKR
        // shows the Korean banner path.
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        // The host's player plays a source only once it knows its media info: give it each raw
        // sound, with the length of its WAV file.
        for (Field field : R.raw.class.getFields()) {
            // R.raw's fields are static, so no instance is needed to read an id.
            int id = field.getInt(null);
            try (AudioInputStream in = AudioSystem.getAudioInputStream(new BufferedInputStream(
                    RuntimeEnvironment.getApplication().getResources().openRawResource(id)))) {
                // Frames divided by frames per second, in ms, e.g. 22050 frames at 22050 Hz gives
                // 1000. The fraction is cut off.
                int millis = (int) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate());
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                        "android.resource://ralsavo.baby.car/" + id), new ShadowMediaPlayer.MediaInfo(millis, 0));
            } catch (Exception e) {
                // Not among the project's sounds: the player cannot create it.
            }
        }
        ActivityController<BabyCarActivity> controller = Robolectric.buildActivity(BabyCarActivity.class).setup();
        BabyCarActivity activity = controller.get();
        print(activity, "start");
        // An empty -Dtaps splits into one empty word. Like any unknown word, it reaches default
        // and is skipped without a line printed.
        for (String tap : System.getProperty("taps", "").split(",")) {
            switch (tap.trim()) {
                case "left": touch(activity.findViewById(R.id.btnLeft)); break;
                case "right": touch(activity.findViewById(R.id.btnRight)); break;
                case "car": touch(activity.findViewById(R.id.wndCar)); break;
                case "wait":
                    // 50 rounds of 20 ms of sleep and 20 ms of looper time: about one second for
                    // both the animation thread and the posted tasks.
                    for (int i = 0; i < 50; i++) {
                        Thread.sleep(20);
                        shadowMainLooper().idleFor(Duration.ofMillis(20));
                    }
                    break;
                default: continue;
            }
            print(activity, tap.trim());
        }
        controller.pause().stop().destroy();
        print(activity, "end");
    }

    private static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Runs the tasks that are due now, so the line printed next shows their effect.
        shadowMainLooper().idle();
    }

    private static void print(BabyCarActivity activity, String step) {
        ImageView car = activity.findViewById(R.id.wndCar);
        MediaPlayer sound = activity.m_hSound;
        FrameLayout banner = activity.findViewById(R.id.AdFrame);
        // One line per step: the step, the car's drawable name, its left margin, moving or at
        // rest, the playing sound's name or none, and the banner's class or none.
        System.out.println(step + ": picture=" + name(shadowOf(car.getDrawable()).getCreatedFromResId())
                + " margin=" + ((RelativeLayout.LayoutParams) car.getLayoutParams()).leftMargin
                + (activity.m_bPause ? " at rest" : " moving")
                + " sound=" + (sound != null && sound.isPlaying() ? name(shadowOf(sound).getSourceResId()) : "none")
                + " banner=" + (banner.getChildCount() == 0 ? "none" : banner.getChildAt(0).getClass().getName()));
    }

    private static String name(int id) {
        // The entry name alone, e.g. "ambulance" for R.drawable.ambulance or R.raw.ambulance.
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
    }
}
