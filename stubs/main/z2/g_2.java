package z2;

/* Stand-in for the onboarding overlay library (MaterialIntroView, served by no registry here) under the shrunk names OnboardingTips uses. */
/** Corner of the skip button. */
public enum g_2 {
    BOTTOM_RIGHT
}
