package di;

import javax.inject.Provider;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import modules.AppModule;
import preferences.Preferences;
import repository.HistoryRepository;

/** The app's object graph: each provider creates its object once, on first use. */
public final class AppComponent {
    public final AppModule module;
    public final Preferences preferences;
    public final Provider<HistoryRepository> repositoryProvider;
    public final Provider<Scheduler> executorsProvider;

    public AppComponent(AppModule module) {
        this.module = module;
        this.preferences = Preferences.getInstance(module.application);
        this.repositoryProvider = once(() -> new HistoryRepository(module.application));
        this.executorsProvider = once(Schedulers::io);
    }

    private static <T> Provider<T> once(Provider<T> factory) {
        return new Provider<T>() {
            private T value;

            @Override
            public synchronized T get() {
                if (value == null) {
                    value = factory.get();
                }
                return value;
            }
        };
    }
}
