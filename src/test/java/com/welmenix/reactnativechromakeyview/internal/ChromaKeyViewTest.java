/*
 * Exercises the chroma key view through its view manager, using Robolectric's fake MediaPlayer.
 * Before each test a fresh view is created with id 7, so events can be traced back to it. Props
 * set through the manager reach the renderer and the player. Once the renderer reports its
 * surface, the view plays the source and fires onReady and onStart, then onEnd when the clip
 * finishes.
 */
package com.welmenix.reactnativechromakeyview.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import com.facebook.react.uimanager.ThemedReactContext;
import com.vallelix.TestReactHost;
import com.welmenix.reactnativechromakeyview.ChromaKeyViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChromaKeyViewTest {
    private final TestReactHost host = new TestReactHost();
    private final ChromaKeyViewManager manager = (ChromaKeyViewManager) host.viewManagers.get(0);
    private ShadowMediaPlayer player;
    private ChromaKeyView view;

    @Before
    public void createView() {
        // Keeps the shadow of each player as it is created, so tests can read its volume and
        // state. The listener has to be in place before the view creates its player.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
            // A call in the wrong state throws, as on a device.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            player = shadow;
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = (ChromaKeyView) manager.createView(new ThemedReactContext(host.context, activity));
        // Id 7 is what events() expects on every recorded event.
        view.setId(7);
    }

    /** The events that reached this view's callback props. */
    private List<String> events() {
        List<String> names = new ArrayList<>();
        for (Map.Entry<Integer, String> event : host.context.getViewEvents()) {
            assertEquals(7, (int) event.getKey());
            names.add(event.getValue());
        }
        return names;
    }

    @Test
    public void playsAFileWithItsKeyColourAndEvents() {
        assertSame(view.getVideoSurfaceView(), view.getChildAt(0));
        Uri uri = Uri.parse("file:///sdcard/clip.mp4");
        // Media info and metadata are registered under the same DataSource that the view will
        // open: a 1000 ms clip of 1280 by 720 that prepares with no delay.
        DataSource source = DataSource.toDataSource(view.getCtx(), uri);
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");

        manager.setMuted(view, true);
        manager.setAlphaColor(view, "#0000FF");
        manager.setAccuracy(view, 0.7f);
        manager.setSource(view, uri.toString());
        // A new source before the surface is ready replaces the first.
        manager.setSource(view, uri.toString());
        // Muting holds for the player of the latest source: its left volume is 0.
        assertEquals(0f, player.getLeftVolume(), 0);
        // #0000FF parses to Color.BLUE, and the accuracy reaches the renderer unchanged.
        assertEquals(Color.BLUE, view.getVideoSurfaceView().renderer.alphaColor);
        assertEquals(0.7f, view.getVideoSurfaceView().renderer.accuracy, 0);

        // The GL thread hands the renderer's surface over once the view is on screen.
        view.getVideoSurfaceView().renderer.onSurfaceCreated(null, null);
        // Idling runs what the surface callback posted to the main thread, which brings the ready
        // and start events.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onReady", "onStart"), events());
        assertTrue(view.getVideoSurfaceView().isStarted());

        // Two seconds of fake time pass the end of the 1000 ms clip, so onEnd follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("onReady", "onStart", "onEnd"), events());
    }

    @Test
    public void removedColorPropsAreTakenAsUnset() {
        manager.setColor(view, "red");
        assertEquals(Color.RED, ((ColorDrawable) view.getBackground()).getColor());
        // A null colour, as when the prop is removed, gives a transparent background.
        manager.setColor(view, null);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) view.getBackground()).getColor());

        manager.setAlphaColor(view, "#0000FF");
        manager.setAlphaColor(view, null);
        // A null alpha colour leaves the renderer's key colour as it was, so it stays blue here.
        assertEquals(Color.BLUE, view.getVideoSurfaceView().renderer.alphaColor);
    }

    @Test
    public void sourceThatIsNoResourcePlaysNothing() {
        // The name matches no resource, so the player never gets a data source.
        manager.setSource(view, "no_such_clip");
        view.getVideoSurfaceView().renderer.onSurfaceCreated(null, null);
        shadowOf(Looper.getMainLooper()).idle();

        // The player stays IDLE and no event fires. The failure shows only as a log line under the
        // ChromaKeyView tag.
        assertEquals(ShadowMediaPlayer.State.IDLE, player.getState());
        assertTrue(events().isEmpty());
        assertEquals("Can't open the source no_such_clip", ShadowLog.getLogsForTag("ChromaKeyView").get(0).msg);
    }
}
