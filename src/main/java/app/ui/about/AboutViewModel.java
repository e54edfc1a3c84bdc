/*
 * Exposes the about list to the UI as LiveData taken from a repository class that shares this
 * class's simple name, hence the fully qualified type. The reference is read once at construction,
 * so getItems always returns that same LiveData object.
 */
package app.ui.about;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.list.AboutRow;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AboutViewModel extends androidx.lifecycle.AndroidViewModel {

    public AboutViewModel(app.repository.AboutViewModel repository, Application application) {
        super(application);
        if (repository == null) {
            Intrinsics.checkNotNullParameter(repository, "repository");
            throw null;
        }
        if (application != null) {
            this.repository = repository;
            this.items = this.repository.items;
            return;
        }
        Intrinsics.checkNotNullParameter(application, "application");
        throw null;
    }

    public final LiveData<List<AboutRow>> getItems() {
        return this.items;
    }

    public final app.repository.AboutViewModel repository;
    public final LiveData<List<AboutRow>> items;
}
