// Stand-in for Play Billing's fixed BillingResults that the client reports.
package s2;

public final class b0_2 {
    public static final e_2 a = r(0, ""),
            b = r(-2, "Client does not support extra params."),
            e = r(-1, "Service connection is disconnected."),
            f = r(-3, "Timeout communicating with service."),
            g = r(-2, "Client does not support subscriptions."),
            i = r(-2, "Client does not support multi-item purchases."),
            j = r(-2, "Client does not support offer_id_token."),
            k = r(-2, "Client does not support ProductDetails.");

    private static e_2 r(int code, String message) {
        e_2 result = new e_2();
        result.a = code;
        result.b = message;
        return result;
    }
}
