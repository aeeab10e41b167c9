/*
 * Names of the remote methods the client can call; each constant carries the exact string returned
 * by getMethod.
 */
package company.trud.rabota.repository.network.request;

public enum EndPoints {
    SET_LOGIN("set_login"),
    VERIFY_LOGIN("verify_login"),
    GET_FINANCE_DETAILS("get_finance_details"),
    GET_ORDERS("get_orders"),
    GET_RECORD_LIST("get_record_list");

    private final String method;

    EndPoints(String method) {
        this.method = method;
    }

    public final String getMethod() {
        return method;
    }
}
