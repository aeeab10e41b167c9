package a3;

/* Stand-in for the onboarding overlay library (MaterialIntroView, served by no registry here) under the shrunk names OnboardingTips uses. */
/** Where the focus sits on the target. */
public enum c_2 {
    CENTER
}
