package app.navigation;

import android.view.View;

import company.trud.rabota.ui.invitations.InviteFragment;
import company.trud.rabota.ui.invitations.newreferral.RegistrationFragment;
import company.trud.rabota.ui.login.LoginFragment;
import company.trud.rabota.ui.orders.abstr.AbsMapFragment;
import company.trud.rabota.ui.orders.recommended.RecommendedFragment;

// Общий обработчик нажатий: действие выбирается по индексу
public final class OnClickDispatcher implements View.OnClickListener {

    /**
     * Selects the handler in onClick. The constants below are shared instances, so each index has
     * a single listener.
     */
    public final int index;

    public OnClickDispatcher(int index) {
        this.index = index;
    }

    //----------------------------------- Без действия ----------------------------------------

    public static final OnClickDispatcher NOOP = new OnClickDispatcher(0);

    //----------------------------- InviteFragment -----------------

    public static final OnClickDispatcher LOGIN_RETRY =
            new OnClickDispatcher(1);

    //----------------------------- RegistrationFragment -----------------

    public static final OnClickDispatcher REGISTRATION =
            new OnClickDispatcher(2);

    //----------------------------- LoginFragment -----------------

    public static final OnClickDispatcher LOGIN_SUBMIT =
            new OnClickDispatcher(3);

    //----------------------------- LoginFragment -----------------

    public static final OnClickDispatcher INVITE =
            new OnClickDispatcher(4);

    //----------------------------- AbsMapFragment -----------------

    public static final OnClickDispatcher ABS_MAP =
            new OnClickDispatcher(5);

    //----------------------------- RecommendedFragment -----------------

    public static final OnClickDispatcher RECOMMENDED =
            new OnClickDispatcher(6);

    /**
     * Go by the switch, not the constant names or section headers: LOGIN_RETRY (1) calls
     * InviteFragment and INVITE (4) calls LoginFragment.
     */
    @Override
    public final void onClick(View it) {
        switch(index) {
            case 0: /* NO OP */ break;
            case 1: InviteFragment.onCreateView$lambda_4$lambda_3(it); break;
            case 2: RegistrationFragment.onCreate$lambda_5$lambda_4(it); break;
            case 3: LoginFragment.setObservers$lambda_14$lambda_11(it); break;
            case 4: LoginFragment.setObservers$lambda_9$lambda_8(it); break;
            case 5: AbsMapFragment.onCreate$lambda_7$lambda_5(it); break;
            // Index 6 and any index not listed above both go to RecommendedFragment.
            default: RecommendedFragment.onCreate$lambda_3$lambda_1(it); break;
        }
    }
}
