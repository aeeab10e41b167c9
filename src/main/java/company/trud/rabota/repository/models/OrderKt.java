/*
 * Holds one fixed sample Order, built once when OrderKt is first used; getOrderFake returns that
 * same shared instance to every caller.
 */
package company.trud.rabota.repository.models;

import company.trud.rabota.repository.network.response.single.RpcResponse;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;


public final class OrderKt {
    /**
     * Values are passed by position, so their order must follow Order's constructor exactly. The
     * sample has category NEW, two contacts, one worker, one station and six tag strings, with
     * several trailing fields left null.
     */
    private static final Order orderFake = new Order(10101L, "2022-01-27T16:00:00", "sdkfsdf sbdufbsd usdfusdf usdgfusgdf sudgfusdgf sdgfusgduyfgsud sudgfusgf usgfuysdgf  usdgfu", "Тестовая ул, д. 1к1...", Double.valueOf(100.0d), 5, 10, Double.valueOf(20.0d), Double.valueOf(50.0d), Double.valueOf(30.0d), "туда туда а потом вон туда", "dkjfsf", CollectionsKt.listOf(new Contact[]{new Contact("Name", "Surname", null, "brigadier"), new Contact("Name", "Surname", null, "customer")}), CollectionsKt.listOf(new Worker("Name", "Surname")), Double.valueOf(100200.0d), Double.valueOf(200100.0d), null, CollectionsKt.emptyList(), true, 0.0d, "", 0.0d, "", Double.valueOf(10.0d), OrderCategory.NEW, SetsKt.setOf(new String[]{"for_male", "for_female", "cash_payment", "bank_payment", "free_transfer", "with_brigadier"}), Float.valueOf(100.0f), CollectionsKt.listOf(new RpcResponse.Station(1L, "метро", "", new RpcResponse.Line(5L, "Line", "3"))), null, null, null, null);

    public static final Order getOrderFake() {
        return orderFake;
    }
}
