package w2;

import android.graphics.Typeface;

/* Stand-in for the onboarding overlay library (MaterialIntroView, served by no registry here) under the shrunk names OnboardingTips uses. */
/** Appearance shared by the tips of a sequence, copied into each tip. */
public final class a_2 {
    public int a_5;
    public long b;
    public boolean c;
    public boolean d;
    public long e;
    public a3.b_2 f;
    public a3.c_2 g;
    public int h;
    public boolean i;
    public boolean j;
    public int l;
    public float m;
    public int n;
    public Typeface o;
    public int p;
    public boolean q;
    public boolean r;
    public boolean s;
    public boolean t;
    public boolean u;
    public boolean v;
    public boolean w;
    public boolean x;
    public boolean y;
    public boolean B;
    public boolean C;
    public boolean D;
    public a3.f_2 E;
    public boolean F;
    public boolean G;
    public z2.g_2 H;
    public String I;
    public boolean J;
}
