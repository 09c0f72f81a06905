/*
 * Stores the parameter values meant for a DeepAR effect, with one map per value type (float,
 * boolean, 3- and 4-component vector, bitmap texture), plus the name of the filter to load. Each
 * map is keyed by the string form of a Key, "gameObject@component@parameter", which Key.fromString
 * turns back into its three parts. The typed setters store the new value first and then pass the
 * old and new values to every registered ChangeEventListener, so a listener that rereads the maps
 * already sees the new value. Removing or clearing values notifies no one.
 */
package com.vallelix.modules.deepar;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

/**
 * This class contains parameters that will be passed to the deepar object.
 */
public class DeepARFilterParameters {
    // the name of the filter that should be set
    private String filter = null;

    // the parameters that should be set to the deepar object
    private final HashMap<String, Float> floatParameters = new HashMap<>();
    /**
     * Keys are Key.toString() strings, not Key objects. Key defines no equals or hashCode, so two
     * separate Key instances with the same three parts reach the same entry only through their
     * string. Changing a Key after storing a value under it does not move the entry.
     */
    private final HashMap<String, Boolean> booleanParameters = new HashMap<>();
    private final HashMap<String, Vec3Value> vec3Parameters = new HashMap<>();
    private final HashMap<String, Vec4Value> vec4Parameters = new HashMap<>();
    private final HashMap<String, Bitmap> textureParameters = new HashMap<>();

    // should be called if some parameter was updated
    private final Collection<ChangeEventListener> listeners = new HashSet<>();

    public String getFilter() {
        return filter;
    }

    /**
     * No event is emitted for the filter name; the observer reads it only when its surface starts
     * rendering.
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * Returns the live map, not a copy: entries put or removed through it skip the change events,
     * and the observer iterates this same map when an effect switches.
     */
    public HashMap<String, Float> getFloatParameters() {
        return floatParameters;
    }
    public void clearFloatParameters() {
        floatParameters.clear();
    }
    /**
     * A null key becomes the HashMap key null through Objects.toString. That finds no entry unless
     * one was stored under null, so it returns null, just as an unset key does.
     */
    public Float getFloatParameter(DeepARFilterParameters.Key key) {
        return floatParameters.get(Objects.toString(key, null));
    }
    /**
     * The key must not be null, because key.toString() is called directly. The old value is read
     * before the put so listeners get the previous value, or null on the first set. The event
     * fires even when the new value equals the old one.
     */
    public void setFloatParameter(DeepARFilterParameters.Key key, Float value) {
        Float oldValue = getFloatParameter(key);
        floatParameters.put(key.toString(), value);
        emitChangeEvent(key, oldValue, value);
    }
    /**
     * Removal is silent: listeners are not told, so whatever they already pushed onward stays as
     * it was.
     */
    public void removeFloatParameter(DeepARFilterParameters.Key key) {
        floatParameters.remove(Objects.toString(key, null));
    }

    public HashMap<String, Boolean> getBooleanParameters() {
        return booleanParameters;
    }
    public void clearBooleanParameters() {
        booleanParameters.clear();
    }
    public Boolean getBooleanParameter(DeepARFilterParameters.Key key) {
        return booleanParameters.get(Objects.toString(key, null));
    }
    public void setBooleanParameter(DeepARFilterParameters.Key key, Boolean value) {
        Boolean oldValue = getBooleanParameter(key);
        booleanParameters.put(key.toString(), value);
        emitChangeEvent(key, oldValue, value);
    }
    public void removeBooleanParameter(DeepARFilterParameters.Key key) {
        booleanParameters.remove(Objects.toString(key, null));
    }

    public HashMap<String, Vec3Value> getVec3Parameters() {
        return vec3Parameters;
    }
    public void clearVec3Parameters() {
        vec3Parameters.clear();
    }
    public Vec3Value getVec3Parameter(DeepARFilterParameters.Key key) {
        return vec3Parameters.get(Objects.toString(key, null));
    }
    public void setVec3Parameter(DeepARFilterParameters.Key key, Vec3Value value) {
        Vec3Value oldValue = getVec3Parameter(key);
        vec3Parameters.put(key.toString(), value);
        emitChangeEvent(key, oldValue, value);
    }
    public void removeVec3Parameter(DeepARFilterParameters.Key key) {
        vec3Parameters.remove(Objects.toString(key, null));
    }

    public HashMap<String, Vec4Value> getVec4Parameters() {
        return vec4Parameters;
    }
    public void clearVec4Parameters() {
        vec4Parameters.clear();
    }
    public Vec4Value getVec4Parameter(DeepARFilterParameters.Key key) {
        return vec4Parameters.get(Objects.toString(key, null));
    }
    public void setVec4Parameter(DeepARFilterParameters.Key key, Vec4Value value) {
        Vec4Value oldValue = getVec4Parameter(key);
        vec4Parameters.put(key.toString(), value);
        emitChangeEvent(key, oldValue, value);
    }
    public void removeVec4Parameter(DeepARFilterParameters.Key key) {
        vec4Parameters.remove(Objects.toString(key, null));
    }

    public HashMap<String, Bitmap> getTextureParameters() {
        return textureParameters;
    }
    public void clearTextureParameters() {
        textureParameters.clear();
    }
    public Bitmap getTextureParameter(DeepARFilterParameters.Key key) {
        return textureParameters.get(Objects.toString(key, null));
    }
    public void setTextureParameter(DeepARFilterParameters.Key key, Bitmap value) {
        Bitmap oldValue = getTextureParameter(key);
        textureParameters.put(key.toString(), value);
        emitChangeEvent(key, oldValue, value);
    }
    public void removeTextureParameter(DeepARFilterParameters.Key key) {
        textureParameters.remove(Objects.toString(key, null));
    }

    /**
     * Overloads that simplify setting a parameter of any supported type.
     */
    public void setParameter(DeepARFilterParameters.Key key, Float value) {
        setFloatParameter(key, value);
    }
    public void setParameter(DeepARFilterParameters.Key key, Boolean value) {
        setBooleanParameter(key, value);
    }
    /**
     * Overloads are chosen at compile time. A Vec4Value held in a Vec3Value variable comes here
     * and is stored among the vec3 values, where the observer sends only X, Y and Z.
     */
    public void setParameter(DeepARFilterParameters.Key key, DeepARFilterParameters.Vec3Value value) {
        setVec3Parameter(key, value);
    }
    public void setParameter(DeepARFilterParameters.Key key, DeepARFilterParameters.Vec4Value value) {
        setVec4Parameter(key, value);
    }
    public void setParameter(DeepARFilterParameters.Key key, Bitmap value) {
        setTextureParameter(key, value);
    }

    /**
     * Clears all parameters.
     */
    public void clearParameters() {
        // Empties all five maps without notifying listeners; the filter name is kept.
        clearFloatParameters();
        clearBooleanParameters();
        clearVec3Parameters();
        clearVec4Parameters();
        clearTextureParameters();
    }

    /**
     * Listeners live in a HashSet, so registering the same listener twice adds nothing, and the
     * order in which listeners are called is not defined.
     */
    public void registerParameterChangeListener(ChangeEventListener listener) {
        listeners.add(listener);
    }
    public void unregisterParameterChangeListener(ChangeEventListener listener) {
        listeners.remove(listener);
    }
    /**
     * There is one overload per value type, so the matching ChangeEventListener method follows
     * from the setter that calls it. Listeners run synchronously on the setter's thread.
     */
    private void emitChangeEvent(DeepARFilterParameters.Key key, Float oldValue, Float newValue) {
        for (ChangeEventListener listener : listeners) {
            listener.onParameterChange(key, oldValue, newValue);
        }
    }
    private void emitChangeEvent(DeepARFilterParameters.Key key, Boolean oldValue, Boolean newValue) {
        for (ChangeEventListener listener : listeners) {
            listener.onParameterChange(key, oldValue, newValue);
        }
    }
    private void emitChangeEvent(DeepARFilterParameters.Key key, Vec3Value oldValue, Vec3Value newValue) {
        for (ChangeEventListener listener : listeners) {
            listener.onParameterChange(key, oldValue, newValue);
        }
    }
    private void emitChangeEvent(DeepARFilterParameters.Key key, Vec4Value oldValue, Vec4Value newValue) {
        for (ChangeEventListener listener : listeners) {
            listener.onParameterChange(key, oldValue, newValue);
        }
    }
    private void emitChangeEvent(DeepARFilterParameters.Key key, Bitmap oldValue, Bitmap newValue) {
        for (ChangeEventListener listener : listeners) {
            listener.onParameterChange(key, oldValue, newValue);
        }
    }

    /**
     * Receives one callback per stored value, typed by the map it went into. oldValue is null when
     * that map held nothing under the key.
     */
    interface ChangeEventListener {
        void onParameterChange(Key key, Float oldValue, Float newValue);
        void onParameterChange(Key key, Boolean oldValue, Boolean newValue);
        void onParameterChange(Key key, Vec3Value oldValue, Vec3Value newValue);
        void onParameterChange(Key key, Vec4Value oldValue, Vec4Value newValue);
        void onParameterChange(Key key, Bitmap oldValue, Bitmap newValue);
    }

    /**
     * Key - represents a key for parameters.
     */
    public static class Key {
        private String gameObject;
        private String component;
        private String parameter;

        /**
         * Any part may be null; toString writes the part's own placeholder word in its place.
         */
        public Key(String gameObject, String component, String parameter) {
            this.gameObject = gameObject;
            this.component = component;
            this.parameter = parameter;
        }

        public String getGameObject() {
            return gameObject;
        }

        public void setGameObject(String gameObject) {
            this.gameObject = gameObject;
        }

        public String getComponent() {
            return component;
        }

        public void setComponent(String component) {
            this.component = component;
        }

        public String getParameter() {
            return parameter;
        }

        public void setParameter(String parameter) {
            this.parameter = parameter;
        }

        @Override
        public String toString() {
            // Joins the parts with '@' and writes a placeholder word for each null part. For
            // example, new Key(null, "Mesh", "blend") gives "gameObject@Mesh@blend". This string
            // is the map key, so it must stay in step with fromString.
            return (gameObject == null ? "gameObject" : gameObject) + "@" + (component == null ? "component" : component) + "@" + (parameter == null ? "parameter" : parameter);
        }

        public static DeepARFilterParameters.Key fromString(String string) {
            // Reverses toString: it splits on '@' and turns each placeholder word back into null,
            // so "gameObject@Mesh@blend" yields (null, "Mesh", "blend"). The input needs at least
            // three parts, or indexing throws ArrayIndexOutOfBoundsException. Parts must not
            // contain '@', and a part spelled exactly like its placeholder comes back as null.
            String[] split = string.split("@");

            return new DeepARFilterParameters.Key(
                    split[0].equals("gameObject") ? null : split[0],
                    split[1].equals("component") ? null : split[1],
                    split[2].equals("parameter") ? null : split[2]
            );

        }
    }

    /**
     * Class with values for parameters like vector3.
     */
    static class Vec3Value {
        /** Value by X axis. */
        private Float valX;
        /** Value by Y axis. */
        private Float valY;
        /** Value by Z axis. */
        private Float valZ;

        /**
         * Components are boxed and mutable. Changing one after the vector is stored changes the
         * stored value without any change event.
         */
        public Vec3Value(Float valX, Float valY, Float valZ) {
            this.valX = valX;
            this.valY = valY;
            this.valZ = valZ;
        }

        public Float getValX() {
            return valX;
        }

        public void setValX(Float valX) {
            this.valX = valX;
        }

        public Float getValY() {
            return valY;
        }

        public void setValY(Float valY) {
            this.valY = valY;
        }

        public Float getValZ() {
            return valZ;
        }

        public void setValZ(Float valZ) {
            this.valZ = valZ;
        }
    }

    /**
     * Class with values for parameters like vector4.
     */
    static class Vec4Value extends Vec3Value {
        /** Value by W axis. */
        private Float valW;

        /**
         * Adds W to the inherited X, Y and Z; as a subclass it is accepted wherever a Vec3Value
         * is.
         */
        public Vec4Value(Float valX, Float valY, Float valZ, Float valW) {
            super(valX, valY, valZ);
            this.valW = valW;
        }

        public Float getValW() {
            return valW;
        }

        public void setValW(Float valW) {
            this.valW = valW;
        }
    }
}
