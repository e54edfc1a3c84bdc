package e.r.b0;

import androidx.navigation.ui.AppBarConfiguration;

/** Stands for androidx.navigation.ui.AppBarConfiguration: b_3 = its OnNavigateUpListener. */
public final class b_2 {
    private b_2() {
    }

    public interface b_3 extends AppBarConfiguration.OnNavigateUpListener {
    }
}
