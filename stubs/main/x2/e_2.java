package x2;

/* Stand-in for the onboarding overlay library (MaterialIntroView, served by no registry here) under the shrunk names OnboardingTips uses. */
/** Told when the user closes a tip. */
public interface e_2 {
    void a(String viewId);
}
