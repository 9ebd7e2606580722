package helpers;

import java.util.concurrent.Callable;

import repository.HistoryRepository;

/** Repository work run as a Callable, by kind: 14 imports the default bookmarks. */
public final class RepositoryCall implements Callable<Object> {
    public final int kind;
    public final HistoryRepository repository;

    public RepositoryCall(int kind, HistoryRepository repository) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public Object call() throws Exception {
        return repository.importDefaultBookmarks();
    }
}
