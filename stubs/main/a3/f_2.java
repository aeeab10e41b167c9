package a3;

/* Stand-in for the onboarding overlay library (MaterialIntroView, served by no registry here) under the shrunk names OnboardingTips uses. */
/** Shape of the focus. */
public enum f_2 {
    RECTANGLE, CIRCLE
}
