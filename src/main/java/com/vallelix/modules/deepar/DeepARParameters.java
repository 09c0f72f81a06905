package com.vallelix.modules.deepar;

/**
 * Settings for creating DeepAR, set from JS by initDeepAR.
 */
public class DeepARParameters {
    private String apiKey = null;
    // the folder of the filters, ending with a separator
    private String filtersPath = null;
    // whether DeepAR should run in the capture observers
    private boolean shouldInitialized = false;
    // used until JS gives one; DeepAR takes 0 (fastest) to 3
    private int faceDetectionSensitivity = 1;

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getFiltersPath() {
        return filtersPath;
    }

    public void setFiltersPath(String filtersPath) {
        this.filtersPath = filtersPath;
    }

    public boolean getShouldInitialized() {
        return shouldInitialized;
    }

    public void setShouldInitialized(boolean shouldInitialized) {
        this.shouldInitialized = shouldInitialized;
    }

    public int getFaceDetectionSensitivity() {
        return faceDetectionSensitivity;
    }

    public void setFaceDetectionSensitivity(int faceDetectionSensitivity) {
        this.faceDetectionSensitivity = faceDetectionSensitivity;
    }
}
