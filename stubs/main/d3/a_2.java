package d3;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/* Stand-in for the onboarding overlay library (MaterialIntroView, served by no registry here) under the shrunk names OnboardingTips uses. */
/**
 * One tip: a full-screen mask over the activity with the tip's text and a skip button. A tap
 * anywhere closes it, marks its id as shown and hands on to the next tip of the sequence.
 */
public final class a_2 extends FrameLayout {
    public int p;
    public long q;
    public boolean s;
    public boolean t;
    public long u;
    public a3.b_2 w;
    public a3.c_2 x;
    public int D;
    public boolean G;
    public boolean K;
    public CharSequence L;
    public int M;
    public float N;
    public int O;
    public Typeface P;
    public int Q;
    public boolean S;
    public boolean T;
    public boolean U;
    public boolean V;
    public boolean W;
    public boolean a0;
    public boolean c0;
    public boolean d0;
    public boolean e0;
    public String f0;
    public boolean h0;
    public boolean i0;
    public boolean j0;
    public boolean k0;
    public a3.f_2 l0;
    public boolean m0;
    public z2.g_2 o0;
    public String p0;
    public boolean q0;

    private x2.e_2 listener;
    private View targetView;
    /** Set by the sequence: runs when this tip closes. */
    public Runnable onClosed;

    public a_2(Activity activity) {
        super(activity);
    }

    public String getViewId() {
        return f0;
    }

    public View getTargetView() {
        return targetView;
    }

    public void setMaterialIntroListener(x2.e_2 listener) {
        this.listener = listener;
    }

    public void setTargetView(View view) {
        targetView = view;
    }

    /** Puts the tip over the activity's content. */
    public void show(Activity activity) {
        setBackgroundColor(p);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(D, D, D, D);
        TextView text = new TextView(getContext());
        text.setText(L);
        text.setTextColor(M);
        text.setTextSize(N);
        if (P != null) {
            text.setTypeface(P);
        }
        content.addView(text);
        Button skip = new Button(getContext());
        skip.setText(p0);
        skip.setOnClickListener(v -> close());
        content.addView(skip);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, O));
        setOnClickListener(v -> close());
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void close() {
        ((ViewGroup) getParent()).removeView(this);
        j4.a_2.d(getContext()).a.edit().putBoolean(f0, true).apply();
        if (listener != null) {
            listener.a(f0);
        }
        if (onClosed != null) {
            onClosed.run();
        }
    }
}
