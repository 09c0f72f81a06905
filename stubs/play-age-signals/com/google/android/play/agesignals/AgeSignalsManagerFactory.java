// Stand-in for the Play Age Signals library (served by no registry here). Its manager stands for a
// device without the Play Store: every check fails with PLAY_STORE_NOT_FOUND.
package com.google.android.play.agesignals;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;

public class AgeSignalsManagerFactory {
    private static final int PLAY_STORE_NOT_FOUND = -2;

    public static AgeSignalsManager create(Context context) {
        return request -> Tasks.forException(new AgeSignalsException(PLAY_STORE_NOT_FOUND));
    }
}
