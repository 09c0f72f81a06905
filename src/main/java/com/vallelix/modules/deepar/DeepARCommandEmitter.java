package com.vallelix.modules.deepar;

import ai.deepar.ar.DeepAR;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Passes commands from the JS module to the capture observers whose DeepAR is initialized.
 */
public class DeepARCommandEmitter {
    private final Collection<Listener> listeners = new HashSet<>();

    public void emitCommand(Command command) {
        // A copy is walked, because a listener may unregister itself while its command runs.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.runCommand(command);
        }
    }

    public void registerCommandListener(Listener listener) {
        listeners.add(listener);
    }

    public void unregisterCommandListener(Listener listener) {
        listeners.remove(listener);
    }

    public interface Command {
        void run(DeepARWebRTCCaptureObserver captureObserver, DeepAR deepAR);
    }

    public interface Listener {
        void runCommand(Command command);
    }
}
