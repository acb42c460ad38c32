package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Both shared instances take no argument and just return Unit.INSTANCE, so they act as do-nothing
 * callbacks.
 */
public final class UnitLambda extends Lambda implements Function0 {
    public static final UnitLambda ZERO_INSTANCE = new UnitLambda(0);
    public static final UnitLambda ONE_INSTANCE = new UnitLambda(1);
    private final int mode;

    public UnitLambda(int mode) {
        super(0);
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
