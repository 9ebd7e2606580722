/*
 * Builds the clear-then-report chain for the settings screen. Index 0 pairs ClearDataAction 2,
 * which clears browsing data, with toast action 1. Any other index pairs action 3, which clears
 * cookies, with toast action 0. The clearing action runs as a Completable on the fragment's
 * database scheduler, and the toast action is the completion callback.
 */
package settingsactions;

import polaris.downloader.settings.fragment.NewSettingsFragment;

import io.reactivex.internal.observers.CallbackCompletableObserver;


import functions.Function0;

import kotlin.Unit;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

public final class SettingsSchedulerAction implements Function0 {
    public final int index;
    public final NewSettingsFragment fragment;


    public SettingsSchedulerAction(int index, NewSettingsFragment fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        NewSettingsFragment settingsFragment = fragment;
        switch (index) {
            case 0: {
                // Clear history in the background, then report it on the main thread
                ClearDataAction onDone = new ClearDataAction(2, settingsFragment);
                // subscribeOn decides where the clearing runs, and observeOn moves the completion
                // callback to the main scheduler, where the toast may touch the UI.
                Completable clearing = Completable.fromAction(onDone).subscribeOn(settingsFragment.databaseScheduler);
                Scheduler mainScheduler = settingsFragment.mainScheduler;
                Completable observed = clearing.observeOn(mainScheduler);
                ClearDataAction onCleared = new ClearDataAction(1, settingsFragment);

                // Nothing runs until this subscribe, so the clearing starts only here; the
                // observer is not kept, so this code cannot cancel it.
                observed.subscribe(new CallbackCompletableObserver(onCleared));
                return unit;
            }
            default: {
                // Clear cookies in the background, then report it on the main thread
                ClearDataAction onDone = new ClearDataAction(3, settingsFragment);
                Completable clearing = Completable.fromAction(onDone).subscribeOn(settingsFragment.databaseScheduler);
                Scheduler mainScheduler = settingsFragment.mainScheduler;
                Completable observed = clearing.observeOn(mainScheduler);
                ClearDataAction onCleared = new ClearDataAction(0, settingsFragment);

                observed.subscribe(new CallbackCompletableObserver(onCleared));
                return unit;
            }
        }
    }
}
