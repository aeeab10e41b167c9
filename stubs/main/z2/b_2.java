package z2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/* Stand-in for the onboarding overlay library (MaterialIntroView, served by no registry here) under the shrunk names OnboardingTips uses. */
/** Ties a tip to its sequence: when the tip closes, the sequence shows the next one. */
public final class b_2 implements Function1<d3.a_2, Unit> {
    private final e_2 sequence;

    public b_2(e_2 sequence) {
        this.sequence = sequence;
    }

    @Override
    public Unit invoke(d3.a_2 view) {
        view.onClosed = sequence::b;
        return Unit.INSTANCE;
    }
}
