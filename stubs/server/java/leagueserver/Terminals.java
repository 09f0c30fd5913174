package leagueserver;

/** Terminal management and material purchase: allocation, change, records, goods, orders and payment. */
class Terminals {

    static void register(final LeagueServer server) {
    }
}
