// Stand-in for Google Play Billing (obfuscated names kept; purchases unpaid): ConsumeParams (a() purchase token).
package n0;

public class c_2 {
    private final String token;

    private c_2(String token) { this.token = token; }
    public static a_2 b() { return new a_2(); }
    public String a() { return token; }

    /** Builder. */
    public static class a_2 {
        private String token;
        public a_2 b(String token) { this.token = token; return this; }
        public c_2 a() {
            if (token == null) throw new IllegalArgumentException("Purchase token must be set");
            return new c_2(token);
        }
    }
}
