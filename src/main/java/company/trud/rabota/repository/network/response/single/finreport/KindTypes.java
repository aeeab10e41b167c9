/*
 * Kinds of financial report entry, from salary, fees and penalties to balances and payroll, with
 * OTHER as a catch-all. getKind returns the string for each kind.
 */
package company.trud.rabota.repository.network.response.single.finreport;

public enum KindTypes {
    SALARY("salary"),
    REFERRER_FEE("referrer_fee"),
    REFERRAL_FEE("referral_fee"),
    PENALTY("penalty"),
    RESIDUE("residue"),
    PAYROLL("payroll"),
    ACTUAL_BALANCE("actual_balance"),
    OTHER("other");

    private final String kind;

    KindTypes(String kindParam) {
        this.kind = kindParam;
    }

    public final String getKind() {
        return this.kind;
    }
}
