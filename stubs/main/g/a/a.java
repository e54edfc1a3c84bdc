package g.a;

import timber.log.Timber;

/** Stands for timber.log.Timber: a(tree) = plant, b_2 = DebugTree, d = the forest (d.a = Timber.d). */
public final class a {
    public static final Forest d = new Forest();

    private a() {
    }

    public static void a(Timber.Tree tree) {
        Timber.plant(tree);
    }

    public static final class b_2 extends Timber.DebugTree {
    }

    public static final class Forest {
        public void a(String message, Object... args) {
            Timber.d(message, args);
        }
    }
}
