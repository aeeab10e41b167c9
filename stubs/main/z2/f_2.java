package z2;

/* Stand-in for the onboarding overlay library (MaterialIntroView, served by no registry here) under the shrunk names OnboardingTips uses. */
/** Listener of a whole sequence. */
public interface f_2 {
}
