package a3;

/* Stand-in for the onboarding overlay library (MaterialIntroView, served by no registry here) under the shrunk names OnboardingTips uses. */
/** Which part of the target gets the focus. */
public enum b_2 {
    ALL
}
