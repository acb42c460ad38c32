package app.launch.dialog;

public final class NoOpAction extends o.u.c.k_2 implements o.u.b.a {
    /**
     * A shared, stateless action whose b() has no side effects.
     */
    public static final NoOpAction instance = new NoOpAction();

    @Override
    public Object b() {
        return o.n_2.a;
    }

    public NoOpAction() {
        super(0);
    }

}
