/*
 * Checks two behaviours of the filter parameter store. A Key prints as its three names joined by @
 * and parses back from that text. A registered change listener is told of each setParameter along
 * with the value it replaced, but hears nothing when the store is cleared.
 */
package com.vallelix.modules.deepar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DeepARFilterParametersTest {

    @Test
    public void keysGoToStringsAndBack() {
        DeepARFilterParameters.Key key = new DeepARFilterParameters.Key(null, "mesh", "alpha");
        assertEquals("gameObject@mesh@alpha", key.toString());

        DeepARFilterParameters.Key back = DeepARFilterParameters.Key.fromString(key.toString());
        // The placeholder word gameObject turns back into null, not into a game object with that
        // name.
        assertNull(back.getGameObject());
        assertEquals("mesh", back.getComponent());
        assertEquals("alpha", back.getParameter());
    }

    @Test
    public void listenersHearSetsButNotClears() {
        DeepARFilterParameters parameters = new DeepARFilterParameters();
        List<String> heard = new ArrayList<>();
        // Each typed overload records one line. The Vec3 and texture ones never fire in this test,
        // and the Vec4 one records only its key.
        parameters.registerParameterChangeListener(new DeepARFilterParameters.ChangeEventListener() {
            public void onParameterChange(DeepARFilterParameters.Key key, Float oldValue, Float newValue) {
                heard.add(key + " " + oldValue + " " + newValue);
            }
            public void onParameterChange(DeepARFilterParameters.Key key, Boolean oldValue, Boolean newValue) {
                heard.add(key + " " + oldValue + " " + newValue);
            }
            public void onParameterChange(DeepARFilterParameters.Key key, DeepARFilterParameters.Vec3Value oldValue, DeepARFilterParameters.Vec3Value newValue) {
                heard.add(key + " vec3");
            }
            public void onParameterChange(DeepARFilterParameters.Key key, DeepARFilterParameters.Vec4Value oldValue, DeepARFilterParameters.Vec4Value newValue) {
                heard.add(key + " vec4");
            }
            public void onParameterChange(DeepARFilterParameters.Key key, Bitmap oldValue, Bitmap newValue) {
                heard.add(key + " texture");
            }
        });

        DeepARFilterParameters.Key key = new DeepARFilterParameters.Key("a", "b", "c");
        parameters.setParameter(key, 0.5f);
        // The second float call sees 0.5 as its old value, but the boolean at the same key later
        // sees null, so old values are kept apart for each value type.
        parameters.setParameter(key, 1f);
        parameters.setParameter(key, true);
        parameters.setParameter(key, new DeepARFilterParameters.Vec4Value(1f, 2f, 3f, 4f));
        // Clearing empties the maps without calling the listener, so the list holds just the four
        // set events.
        parameters.clearParameters();

        assertEquals(List.of("a@b@c null 0.5", "a@b@c 0.5 1.0", "a@b@c null true", "a@b@c vec4"), heard);
        assertTrue(parameters.getFloatParameters().isEmpty());
        assertTrue(parameters.getVec4Parameters().isEmpty());
    }
}
