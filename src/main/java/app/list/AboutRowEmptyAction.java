package app.list;

import f.p.c.k;

// Action that does nothing and returns Unit
public final class AboutRowEmptyAction extends k implements f.p.b.a {
    /**
     * Stateless, so this one shared instance serves every row that needs an action doing nothing.
     */
    public static final AboutRowEmptyAction INSTANCE = new AboutRowEmptyAction();

    public AboutRowEmptyAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return f.k.a;
    }
}
