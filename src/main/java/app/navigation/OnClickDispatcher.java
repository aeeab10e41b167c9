package app.navigation;

import android.view.View;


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
     * Every index is a snackbar action whose click only closes the snackbar, which the snackbar
     * does by itself, so no index has more to do.
     */
    @Override
    public final void onClick(View it) {
        switch(index) {
            case 0: /* NO OP */ break;
            default: break;
        }
    }
}
